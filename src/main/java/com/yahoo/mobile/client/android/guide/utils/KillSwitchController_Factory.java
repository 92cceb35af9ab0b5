package com.yahoo.mobile.client.android.guide.utils;

import a.a.a_2;

public enum KillSwitchController_Factory implements a_2 {
  INSTANCE;

  @Override
  public Object b() {
    return newInstance();
  }

  /**
   * The enum is a single instance, but each call builds a new KillSwitchController.
   */
  public KillSwitchController newInstance() {
    return new KillSwitchController();
  }

  public static a_2<KillSwitchController> create() {
    return INSTANCE;
  }
}
