package com.yahoo.mobile.client.android.guide.utils;

import dagger.internal.Factory;

/**
 * Single-value enum factory. Each get() or newInstance() still builds a new KillSwitchController,
 * so this factory shares no state.
 */
public enum KillSwitchController_Factory implements Factory {
  INSTANCE;

  @Override
  public Object get() {
    return newInstance();
  }

  public KillSwitchController newInstance() {
    return new KillSwitchController();
  }

  public static Factory<KillSwitchController> create() {
    return INSTANCE;
  }
}
