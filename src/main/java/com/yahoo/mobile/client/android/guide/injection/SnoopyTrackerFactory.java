/*
 * Supplies the Tracker by calling the module's createSnoopyTracker on every get(), so each call
 * builds a separate SnoopyAnalyticsTracker rather than sharing one. A null result would make
 * checkNotNull throw a NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link AppModule2#createSnoopyTracker()}.
 */
public final class SnoopyTrackerFactory implements Factory<Tracker> {
  private final AppModule2 module;

  @Override
  public final Tracker get() {
    return Preconditions.checkNotNull(module.createSnoopyTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private SnoopyTrackerFactory(AppModule2 module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Tracker> create(AppModule2 module) {
    return new SnoopyTrackerFactory(module);
  }
}
