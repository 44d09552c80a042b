/*
 * Stand-in for Firebase App Indexing's IndexableBuilder: collects the properties of one Indexable.
 * Each setter returns the builder's own type, so that calls chain.
 */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

import java.util.LinkedHashMap;
import java.util.Map;

public class IndexableBuilder<T extends IndexableBuilder<?>> {

  private final Map<String, Object> properties = new LinkedHashMap<>();

  public T a(String name) {
    return set("name", name);
  }

  public T b(String url) {
    return set("url", url);
  }

  public T c(String image) {
    return set("image", image);
  }

  public T d(String description) {
    return set("description", description);
  }

  public T put(String key, String... values) {
    return set(key, values);
  }

  /** Sets a property that links to other Indexables, built from their builders as they are now. */
  T put(String key, IndexableBuilder<?>... builders) {
    Indexable[] built = new Indexable[builders.length];
    for (int i = 0; i < builders.length; i++) {
      built[i] = builders[i].build();
    }
    return set(key, built);
  }

  @SuppressWarnings("unchecked")
  private T set(String key, Object value) {
    properties.put(key, value);
    return (T) this;
  }

  public Indexable build() {
    return new Indexable(properties);
  }
}
