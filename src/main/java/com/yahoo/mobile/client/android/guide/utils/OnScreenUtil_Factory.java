/*
 * Single-value enum factory. Each get() or newInstance() builds a new OnScreenUtil rather than
 * reusing one.
 */
package com.yahoo.mobile.client.android.guide.utils;

import dagger.internal.Factory;

public enum OnScreenUtil_Factory implements Factory {
  INSTANCE;

  @Override
  public Object get() {
    return newInstance();
  }

  public OnScreenUtil newInstance() {
    return new OnScreenUtil();
  }

  public static Factory<OnScreenUtil> create() {
    return INSTANCE;
  }
}
