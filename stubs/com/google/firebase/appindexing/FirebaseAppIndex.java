/*
 * Stand-in for Firebase App Indexing's FirebaseAppIndex, whose index lives in Google Play services:
 * this one keeps the app's index in memory, by URL, for a keyboard to read.
 */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAppIndex {

  private static FirebaseAppIndex instance;

  private final Map<String, Indexable> indexables = new LinkedHashMap<>();

  public static synchronized FirebaseAppIndex getInstance() {
    if (instance == null) {
      instance = new FirebaseAppIndex();
    }
    return instance;
  }

  /** Adds each indexable, replacing the one with the same URL; the task reports the outcome. */
  public synchronized Task<Void> update(Indexable... indexables) {
    for (Indexable indexable : indexables) {
      this.indexables.put((String) indexable.get("url"), indexable);
    }
    // Unlike the real class, which passes the indexables to Google Play services, this returns an
    // already completed task.
    return Tasks.forResult(null);
  }

  /** What the index holds, in the order it was first added. */
  public synchronized List<Indexable> getIndexables() {
    return new ArrayList<>(indexables.values());
  }
}
