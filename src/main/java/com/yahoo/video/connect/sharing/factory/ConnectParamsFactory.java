package com.yahoo.video.connect.sharing.factory;

public enum ConnectParamsFactory implements a.a.b_2<ConnectParams> {
  INSTANCE;

  /**
   * Each call returns a new ConnectParams; the enum constant itself holds no state.
   */
  @Override
  public ConnectParams get() {
    return new ConnectParams();
  }

  public static a.a.b_2<ConnectParams> instance() {
    return INSTANCE;
  }
}
