package com.yahoo.mobile.client.android.guide.support;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

/**
 * Each get() builds a new SystemBarOffsets. That re-measures and re-sets window flags on the
 * activity supplied then.
 */
public final class SystemBarOffsetsFactory implements a.a.b_2<SystemBarOffsets> {
  private final javax.a.a_2<BaseGuideActivity> activityProvider;

  private SystemBarOffsetsFactory(javax.a.a_2<BaseGuideActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public SystemBarOffsets get() {
    return new SystemBarOffsets(activityProvider.get());
  }

  public static a.a.b_2<SystemBarOffsets> create(javax.a.a_2<BaseGuideActivity> activityProvider) {
    return new SystemBarOffsetsFactory(activityProvider);
  }
}
