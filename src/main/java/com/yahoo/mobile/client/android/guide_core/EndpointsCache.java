/*
 * Keeps one mutable string-to-string map; replaceAll empties it and then copies in every given
 * pair, so keys missing from the new map do not survive.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.HashMap;
import java.util.Map;

final class EndpointsCache {

  Map<String, String> entries = new HashMap<>();

  public EndpointsCache() {
  }

  final void replaceAll(Map<String, String> entries) {
    this.entries.clear();
    this.entries.putAll(entries);
  }
}
