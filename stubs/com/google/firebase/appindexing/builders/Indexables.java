/* Stand-in for Firebase App Indexing's Indexables: where the app gets its builders. */
package com.google.firebase.appindexing.builders;

public final class Indexables {

  public static StickerBuilder stickerBuilder() {
    return new StickerBuilder();
  }

  public static StickerPackBuilder stickerPackBuilder() {
    return new StickerPackBuilder();
  }
}
