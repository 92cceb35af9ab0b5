package com.yahoo.mobile.client.android.guide.utils;

import a.a.a_2;

public enum OnScreenUtil_Factory implements a_2 {
  INSTANCE;

  @Override
  public Object b() {
    return newInstance();
  }

  /**
   * Each call returns a new OnScreenUtil, which holds no state.
   */
  public OnScreenUtil newInstance() {
    return new OnScreenUtil();
  }

  public static a_2<OnScreenUtil> create() {
    return INSTANCE;
  }
}
