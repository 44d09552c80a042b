/*
 * Builds Firebase App Indexing entries for a fixed table of stickers plus one sticker pack and
 * submits them in a single asynchronous update. installStickers is the entry point. It asks
 * buildPackInfos and buildPack for the entries, and each of those gets its own fresh list of
 * builders from buildStickers, which reads stickerData row by row. On completion the listeners
 * show a toast, and only the success path disables MainActivity.
 */
package com.dorlezo.stickers;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;
import com.google.firebase.appindexing.builders.StickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class AppIndexingUtil {

  // Each row: file number, file extension, space-separated keywords
  private static Object[][] stickerData = new Object[][] {
      new Object[] {"01", "gif", "embiez"},
      new Object[] {"02", "png", "cheers"},
      new Object[] {"03", "gif", "responsiballday"},
      new Object[] {"04", "gif", "friend"},
      new Object[] {"05", "png", "aperitif"},
      new Object[] {"06", "png", "createur"},
      new Object[] {"07", "png", "celebrate"},
      new Object[] {"08", "png", "house brand"},
      new Object[] {"09", "png", "house brand"},
      new Object[] {"10", "png", "absolut"},
      new Object[] {"11", "png", "malibu"},
      new Object[] {"12", "png", "martell"},
      new Object[] {"13", "png", "perrier jouet"},
      new Object[] {"14", "png", "pastis"},
      new Object[] {"15", "png", "beefeater"},
      new Object[] {"16", "png", "brancott"},
      new Object[] {"17", "png", "campo"},
      new Object[] {"18", "png", "chivas"},
      new Object[] {"19", "png", "ghmumm"},
      new Object[] {"20", "png", "glenlivet"},
      new Object[] {"21", "png", "havana"},
      new Object[] {"22", "png", "jacobs"},
      new Object[] {"23", "png", "jameson"},
      new Object[] {"24", "png", "kenwood"},
      new Object[] {"25", "png", "royal"},
      new Object[] {"26", "png", "ballantines"},
      new Object[] {"27", "png", "lillet"}
  };

  /**
   * The pack is built from a fresh sticker list. With the 27 rows of stickerData, the pack URL
   * ends in stickers.size() - 1 = 26, the same index the last sticker gets in buildStickers.
   */
  private static Indexable buildPack(Context context) {
    List<StickerBuilder> stickers = buildStickers(context);
    return Indexables.stickerPackBuilder()
        .a("Sticker Pack") //TODO Revisar y cambiar
        .b(String.format("mystickers://sticker/pack/%s", stickers.size() -1 ))
        .c("https://assets.example/stickers/201807051148/pack.png")
        .setHasSticker(stickers.toArray(new StickerBuilder[stickers.size()]))
        .d("content description") //TODO Revisar y cambiar
        .build();
  }
  /**
   * For row {"01", "gif"} this yields "sticker01.gif". The same name is passed to the sticker
   * builder's a and appended to the asset URL prefix.
   */
  private static String stickerFileName(String stickerNumber, String stickerExtension) {
    return String.format("sticker%s.%s",stickerNumber, stickerExtension);
  }

  /**
   * Sends the 27 sticker entries and the pack entry, 28 in all, in one update call. The method
   * returns before indexing finishes, and both listeners keep the context for their toasts and for
   * the package manager.
   */
  public static void installStickers(final Context context, FirebaseAppIndex firebaseAppIndex) {
    final List<Indexable> stickerInfos = buildPackInfos(context);
    Indexable packInfo = buildPack(context);
    // Copying keeps stickerInfos unchanged while the pack entry is appended last.
    List<Indexable> stickerInfosPlusPack = new ArrayList<>(stickerInfos);
    stickerInfosPlusPack.add(packInfo);
    // update is asynchronous; its failures reach the failure listener.
    Task<Void> task =
        firebaseAppIndex.update(stickerInfosPlusPack.toArray(new Indexable[stickerInfosPlusPack.size()]));

    task.addOnSuccessListener(new OnSuccessListener<Void>()
            {
              @Override
              public void onSuccess(Void result)
              {
                Toast.makeText(context, "Successfully added stickers", Toast.LENGTH_SHORT).show();
                PackageManager pm  = context.getPackageManager();
                ComponentName componentName = new ComponentName(context, MainActivity.class);
                // After a successful update MainActivity is disabled, so it can no longer be
                // started. DONT_KILL_APP keeps the running process alive while the component state
                // changes.
                pm.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
              }
            }
    );

    task.addOnFailureListener(
        new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            // On failure MainActivity stays enabled, so starting it again repeats the whole
            // update.
            Log.d("AppIndexingUtil","Failed to install stickers", e);
            Toast.makeText(context, "Failed to install stickers", Toast.LENGTH_SHORT).show();
          }
        });
  }

  /**
   * Builds its own fresh set of builders instead of reusing the ones from buildPack. It sets each
   * sticker's pack reference again, then builds it into an Indexable, keeping stickerData order.
   */
  private static List<Indexable> buildPackInfos(Context context) {
    List<Indexable> stickerPackInfos = new ArrayList<>();
    List<StickerBuilder> stickers = buildStickers(context);
    for (StickerBuilder sticker : stickers) {
      StickerBuilder stickerPackInfo = sticker.setIsPartOf(Indexables.stickerPackBuilder()
              .a("Sticker Pack")); //TODO Revisar y cambiar
      stickerPackInfos.add(stickerPackInfo.build());
    }
    return stickerPackInfos;
  }

  /**
   * Turns each stickerData row into a builder. The loop index i, not the file number, goes into
   * the sticker URL, so row "01" gets index 0. Each row must hold three Strings, or the casts
   * throw ClassCastException.
   */
  private static List<StickerBuilder> buildStickers(Context context) {
    List<StickerBuilder> stickers = new ArrayList<>();
    for (int i = 0; i < stickerData.length; i++) {
      Object[] stickerInfo = stickerData[i];
      String description = (String) stickerInfo[2];
      String filename = stickerFileName((String) stickerInfo[0], (String) stickerInfo[1]);
      // Keywords come from splitting the third column on single spaces, so "house brand" becomes
      // two keywords, while the full text is also passed to d.
      StickerBuilder stickerInfoBuilder =
          Indexables.stickerBuilder()
              .a(filename)
              .b(String.format("mystickers://sticker/%s", i))
              .c("https://assets.example/stickers/201807051148/"+filename)
              .d( description)
              .setIsPartOf(Indexables.stickerPackBuilder()
                  .a("Sticker Pack"))
              .put("keywords", description.split(" "));
      stickers.add(stickerInfoBuilder);
    }
    return stickers;
  }
}
