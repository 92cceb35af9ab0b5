/*
 * Groups three public b.a.a_2 fields, typed for FeedViewHolderFactory, FeedAdapter and
 * FeedItemDecoration, and has no other members.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import b.a.a_2;

public final class DaggerFeedItemComponent_PackageProxy {
  public a_2<FeedViewHolderFactory> feedViewHolderFactoryProvider;
  public a_2<FeedAdapter> feedAdapterProvider;
  public a_2<FeedItemDecoration> feedItemDecorationProvider;
}
