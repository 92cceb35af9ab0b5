package com.yahoo.mobile.client.android.guide.feed.item;

import a.a.a_2;

/**
 * Stateless singleton factory; each b() still builds a new FeedItemUtil.
 */
public enum FeedItemUtil_Factory implements a_2 {
  INSTANCE;

  @Override
  public Object b() {
    return newInstance();
  }

  public FeedItemUtil newInstance() {
    return new FeedItemUtil();
  }

  public static a_2<FeedItemUtil> create() {
    return INSTANCE;
  }
}
