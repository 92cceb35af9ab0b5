package com.yahoo.mobile.client.android.guide.utils;

import a.a.a_2;

import android.content.Context;

public final class LowRamDetector_Factory implements a_2 {
  private final b.a.a_2<Context> contextProvider;

  public LowRamDetector_Factory(b.a.a_2<Context> contextProvider) {
    // Checked only with assertions enabled; a null provider otherwise fails in newInstance.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return newInstance();
  }

  public LowRamDetector newInstance() {
    // Builds a new detector on every call.
    return new LowRamDetector(contextProvider.b());
  }

  public static a_2<LowRamDetector> create(b.a.a_2<Context> contextProvider) {
    return new LowRamDetector_Factory(contextProvider);
  }
}
