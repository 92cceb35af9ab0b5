/*
 * Dagger factory whose get call builds a new SystemBarOffsets for the activity from its provider
 * each time. Because that constructor sets the window's system UI flags, every get call applies
 * them again.
 */
package com.yahoo.mobile.client.android.guide.support;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemBarOffsetsFactory implements Factory<SystemBarOffsets> {
  private final Provider<BaseGuideActivity> activityProvider;

  private SystemBarOffsetsFactory(Provider<BaseGuideActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public SystemBarOffsets get() {
    return new SystemBarOffsets(activityProvider.get());
  }

  public static Factory<SystemBarOffsets> create(Provider<BaseGuideActivity> activityProvider) {
    return new SystemBarOffsetsFactory(activityProvider);
  }
}
