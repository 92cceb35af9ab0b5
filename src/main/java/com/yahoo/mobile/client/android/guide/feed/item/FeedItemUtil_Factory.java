package com.yahoo.mobile.client.android.guide.feed.item;

import dagger.internal.Factory;

/**
 * Stateless singleton factory; each get() still builds a new FeedItemUtil.
 */
public enum FeedItemUtil_Factory implements Factory {
  INSTANCE;

  @Override
  public Object get() {
    return newInstance();
  }

  public FeedItemUtil newInstance() {
    return new FeedItemUtil();
  }

  public static Factory<FeedItemUtil> create() {
    return INSTANCE;
  }
}
