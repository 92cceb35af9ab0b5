package com.yahoo.video.connect.sharing.factory;

public final class SdkContextFactory implements a.a.b_2<SdkContext> {
  private final a.a_2<SdkContext> sdkLazy;

  @Override
  public SdkContext get() {
    // A fresh SdkContext is built on every call, which works here because its constructor is
    // package-private.
    return a.a.c_2.a(sdkLazy, new SdkContext());
  }

  private SdkContextFactory(a.a_2<SdkContext> sdkLazy) {
    assert sdkLazy != null;
    this.sdkLazy = sdkLazy;
  }

  public static a.a.b_2<SdkContext> create(a.a_2<SdkContext> sdkLazy) {
    return new SdkContextFactory(sdkLazy);
  }
}
