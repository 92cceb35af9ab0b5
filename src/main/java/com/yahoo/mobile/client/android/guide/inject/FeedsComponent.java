/*
 * Dagger scope for the feeds screen, which injects dependencies into FeedActivity.
 */
package com.yahoo.mobile.client.android.guide.inject;

import com.yahoo.mobile.client.android.guide.FeedActivity;

@PerFeeds
public interface FeedsComponent {
  void inject(FeedActivity activity);
}
