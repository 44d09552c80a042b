/*
 * Stand-in for Firebase App Indexing's Indexable: one entry of the app index, holding the
 * properties that its builder set ("name", "url", "image", "description", "keywords", "isPartOf",
 * "hasSticker").
 */
package com.google.firebase.appindexing;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Indexable {

  private final Map<String, Object> properties;

  public Indexable(Map<String, Object> properties) {
    this.properties = new LinkedHashMap<>(properties);
  }

  /** A property as it was set: a String, or an array of Strings or of Indexables. */
  public Object get(String key) {
    return properties.get(key);
  }
}
