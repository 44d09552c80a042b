/*
 * Robolectric tests that start the app from its launcher entry and check what indexing leaves
 * behind. MainActivity is resolved and started, and it must finish at once after starting
 * AppIndexingService. That service's intent is then run on the test thread, so the stickers land
 * in the in-memory FirebaseAppIndex singleton. Each test then reads back the index, the latest
 * toast, MainActivity's enabled state or the log. launch() must come before anything else, because
 * the service intent is taken from the activity it starts.
 */
package com.dorlezo.stickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickersAppTest {

  private static final String ASSETS = "https://assets.example/stickers/201807051148/";

  private final Context context = RuntimeEnvironment.getApplication();
  private final PackageManager pm = context.getPackageManager();
  /**
   * The intent a home screen fires, limited to this package so that only the app's own launcher
   * activities resolve.
   */
  private final Intent launcher = new Intent(Intent.ACTION_MAIN)
      .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());

  /** Starts the app as a home screen does; returns the service intent that MainActivity sent. */
  private Intent launch() {
    List<ResolveInfo> found = pm.queryIntentActivities(launcher, 0);
    // Exactly one launcher activity, and it is MainActivity; after the entry is disabled this
    // query finds none.
    assertEquals(1, found.size());
    assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
    // setup() drives the activity through creation and resume; it must already be finishing when
    // that returns.
    Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    assertTrue(activity.isFinishing());
    // Pops the first service intent the activity started.
    return shadowOf(activity).getNextStartedService();
  }

  /** Launches the app and runs the service that it started. */
  private void launchAndIndex() {
    // handleIntent calls the service's work on the test thread instead of a worker thread, so
    // indexing is done when this returns.
    Robolectric.buildIntentService(AppIndexingService.class, launch()).create().handleIntent();
    // Runs whatever was queued on the main looper, such as a toast, before the assertions.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void launcherStartsTheDeclaredIndexingServiceAndFinishes() {
    Intent service = launch();
    assertEquals(AppIndexingService.class.getName(), service.getComponent().getClassName());
    assertNotNull(pm.resolveService(service, 0));
  }

  @Test
  public void indexHoldsTheStickersOfTheTableAndThenThePack() {
    launchAndIndex();
    List<Indexable> index = FirebaseAppIndex.getInstance().getIndexables();
    // 28 entries: the 27 stickers at indexes 0 to 26, then the pack last.
    assertEquals(28, index.size());
    assertSticker(index.get(0), "sticker01.gif", "mystickers://sticker/0", "embiez");
    // Entry i holds file sticker(i+1) with two digits and URL sticker/i, so index 7 gives
    // sticker08.png and sticker/7.
    assertSticker(index.get(7), "sticker08.png", "mystickers://sticker/7", "house brand");
    // Keywords are the description split on spaces: "house brand" gives {"house", "brand"}.
    assertArrayEquals(new String[] {"house", "brand"}, (String[]) index.get(7).get("keywords"));

    Indexable pack = index.get(27);
    assertEquals("Sticker Pack", pack.get("name"));
    // The pack's URL ends with 26, the same number as the last sticker's URL.
    assertEquals("mystickers://sticker/pack/26", pack.get("url"));
    assertEquals(ASSETS + "pack.png", pack.get("image"));
    assertEquals("content description", pack.get("description"));
    Indexable[] stickers = (Indexable[]) pack.get("hasSticker");
    // The pack links all 27 stickers, the same ones as index entries 0 to 26.
    assertEquals(27, stickers.length);
    assertSticker(stickers[26], "sticker27.png", "mystickers://sticker/26", "lillet");
  }

  private static void assertSticker(Indexable sticker, String name, String url, String keywords) {
    assertEquals(name, sticker.get("name"));
    assertEquals(url, sticker.get("url"));
    // Each image URL is ASSETS followed by the file name.
    assertEquals(ASSETS + name, sticker.get("image"));
    assertEquals(keywords, sticker.get("description"));
    assertArrayEquals(keywords.split(" "), (String[]) sticker.get("keywords"));
    // Each sticker links back to the pack through the first element of isPartOf.
    assertEquals("Sticker Pack", ((Indexable[]) sticker.get("isPartOf"))[0].get("name"));
  }

  @Test
  public void successToastsAndDisablesTheLauncherEntry() {
    launchAndIndex();
    assertEquals("Successfully added stickers", ShadowToast.getTextOfLatestToast());
    ComponentName main = new ComponentName(context, MainActivity.class);
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(main));
    // The component is disabled with DONT_KILL_APP, and the launcher query then comes back empty.
    assertEquals(PackageManager.DONT_KILL_APP, shadowOf(pm).getComponentEnabledSettingFlags(main));
    assertTrue(pm.queryIntentActivities(launcher, 0).isEmpty());
  }

  @Test
  public void refusedUpdateToastsAndKeepsTheLauncherEntryForARetry() {
    launch();
    // Hands installStickers an index whose update always fails, bypassing the service and leaving
    // the shared singleton untouched.
    AppIndexingUtil.installStickers(context, new FirebaseAppIndex() {
      @Override
      public Task<Void> update(Indexable... indexables) {
        return Tasks.forException(new Exception("refused"));
      }
    });
    // Lets the failure outcome of the task reach its handlers before the toast is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Failed to install stickers", ShadowToast.getTextOfLatestToast());
    // The failure is logged at DEBUG under the tag AppIndexingUtil, carrying the exception from
    // update.
    ShadowLog.LogItem log = ShadowLog.getLogsForTag("AppIndexingUtil").get(0);
    assertEquals(Log.DEBUG, log.type);
    assertEquals("refused", log.throwable.getMessage());
    // launch() repeats its assertions, so this fails if MainActivity no longer resolves.
    launch(); // the launcher entry is still there
  }
}
