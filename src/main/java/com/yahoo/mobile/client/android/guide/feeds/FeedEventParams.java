package com.yahoo.mobile.client.android.guide.feeds;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates event params to be used with {@link Tracker} event tracking methods.
 */
public final class FeedEventParams {

  /**
   * @return Map suitable for use with {@link Tracker}
   */
  public static Map<String, Object> toParams(GsonFeeds.Feed feed) {
    final Map<String, Object> params = new HashMap<>();
    // A null feed yields an empty map, never null, so callers can track it without checking.
    if (feed != null) {
      params.put("feed_id", feed.getId());
      params.put("feed_title", feed.getName());
    }
    return params;
  }
}
