/*
 * Holds feeds in a map keyed by string, each wrapped in an Entry that keeps the feed, an optional
 * list of videos and an expiry time derived from the ttl it receives.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.os.SystemClock;

import com.yahoo.mobile.client.android.guide_core.model.Video;

import java.util.HashMap;
import java.util.List;

final class FeedCache {

  final CacheKey key;
  final long ttl;

  HashMap<String, Entry> entries = new HashMap<>();

  FeedCache(CacheKey key, long ttl) {
    this.key = key;
    this.ttl = ttl;
  }

  static final class CacheKey {

  }

  static final class Entry {
    final GsonFeeds.Feed feed;
    long expiresAt;

    List<android.support.v4.util.Pair<String, Video>> videos;

    private final CacheKey key;

    Entry(CacheKey key, GsonFeeds.Feed feed, long ttl) {
      this.key = key;
      this.feed = feed;

      // The expiry is computed from the elapsed-time clock, so changes to the wall clock do not
      // affect it. For example, an entry created at 10000 ms with a ttl of 5000 expires at 15000,
      // and isValid is already false at exactly 15000.
      this.expiresAt = SystemClock.elapsedRealtime() + ttl;
    }

    final boolean isValid() {
      return SystemClock.elapsedRealtime() < expiresAt;
    }
  }
}
