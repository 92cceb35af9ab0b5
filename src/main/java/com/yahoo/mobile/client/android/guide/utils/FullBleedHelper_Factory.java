/*
 * Builds a new FullBleedHelper each time b() or newInstance() is called, passing the BaseActivity
 * that activityProvider.b() returns at that moment. This class keeps no instance.
 */
package com.yahoo.mobile.client.android.guide.utils;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.BaseActivity;

public final class FullBleedHelper_Factory implements a_2 {
  private final b.a.a_2<BaseActivity> activityProvider;

  public FullBleedHelper_Factory(b.a.a_2<BaseActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public Object b() {
    return newInstance();
  }

  public FullBleedHelper newInstance() {
    return new FullBleedHelper(activityProvider.b());
  }

  public static a_2<FullBleedHelper> create(b.a.a_2<BaseActivity> activityProvider) {
    return new FullBleedHelper_Factory(activityProvider);
  }
}
