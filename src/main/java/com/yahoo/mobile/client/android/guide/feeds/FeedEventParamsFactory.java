/*
 * Singleton Dagger factory: get builds a new FeedEventParams on each call, and create returns the
 * one INSTANCE.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import dagger.internal.Factory;

public enum FeedEventParamsFactory implements Factory<FeedEventParams> {
  INSTANCE;

  @Override public FeedEventParams get() {
    return new FeedEventParams();
  }

  public static Factory<FeedEventParams> create() {
    return INSTANCE;
  }
}
