package com.yahoo.mobile.client.android.guide.feed;

import a.a.a_2;

/**
 * Creates {@link FeedUtil} instances.
 */
public enum FeedUtil_Factory implements a_2<FeedUtil> {
  /**
   * create() always returns this single constant, but each b() builds a new FeedUtil.
   */
  INSTANCE;

  @Override
  public FeedUtil b() {
    return createInstance();
  }
  
  public FeedUtil createInstance() {
    return new FeedUtil();
  }
  
  public static a_2<FeedUtil> create() {
    return INSTANCE;
  }
}
