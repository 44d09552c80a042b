/* Stand-in for Firebase App Indexing's StickerPackBuilder: a pack, linked to its stickers. */
package com.google.firebase.appindexing.builders;

public final class StickerPackBuilder extends IndexableBuilder<StickerPackBuilder> {

  public StickerPackBuilder setHasSticker(StickerBuilder... stickers) {
    return put("hasSticker", stickers);
  }
}
