/*
 * Starts AppIndexingService to index the stickers, then finishes at once without setting any
 * content.
 */
package com.dorlezo.stickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startService(new Intent(this, AppIndexingService.class));
    finish();
  }
}
