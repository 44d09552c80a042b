/*
 * Indexes the app's stickers off the main thread, because IntentService handles each intent on its
 * own worker thread; every intent, whatever its contents, triggers one installStickers call with
 * the default FirebaseAppIndex.
 */
package com.dorlezo.stickers;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.appindexing.FirebaseAppIndex;

public class AppIndexingService extends IntentService {

  public AppIndexingService() {
    super("AppIndexingService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    AppIndexingUtil.installStickers(getApplicationContext(), FirebaseAppIndex.getInstance());
  }
}
