package com.yahoo.mobile.client.android.guide.feed;

import dagger.internal.Factory;

/**
 * Creates {@link FeedUtil} instances.
 */
public enum FeedUtil_Factory implements Factory<FeedUtil> {
  /**
   * create() always returns this single constant, but each get() builds a new FeedUtil.
   */
  INSTANCE;

  @Override
  public FeedUtil get() {
    return createInstance();
  }
  
  public FeedUtil createInstance() {
    return new FeedUtil();
  }
  
  public static Factory<FeedUtil> create() {
    return INSTANCE;
  }
}
