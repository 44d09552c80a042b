/* Stand-in for Firebase App Indexing's StickerBuilder: a sticker, linked to its packs. */
package com.google.firebase.appindexing.builders;

public final class StickerBuilder extends IndexableBuilder<StickerBuilder> {

  public StickerBuilder setIsPartOf(StickerPackBuilder... packs) {
    return put("isPartOf", packs);
  }
}
