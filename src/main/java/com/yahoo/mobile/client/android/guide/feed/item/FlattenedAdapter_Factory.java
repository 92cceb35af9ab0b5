/*
 * Dagger factory that creates a new FlattenedAdapter on each get(), passing in the FeedItemUtil
 * from its one provider.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlattenedAdapter_Factory implements Factory<FlattenedAdapter> {
  private final Provider<FeedItemUtil> itemUtilProvider;

  public FlattenedAdapter_Factory(Provider<FeedItemUtil> itemUtilProvider) {
    // Checked only when JVM assertions are enabled.
    assert itemUtilProvider != null;
    this.itemUtilProvider = itemUtilProvider;
  }

  @Override
  public FlattenedAdapter get() {
    return new FlattenedAdapter(itemUtilProvider.get());
  }

  public static Factory<FlattenedAdapter> create(Provider<FeedItemUtil> itemUtilProvider) {
    return new FlattenedAdapter_Factory(itemUtilProvider);
  }
}
