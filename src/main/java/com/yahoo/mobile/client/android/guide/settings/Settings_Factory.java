package com.yahoo.mobile.client.android.guide.settings;

import a.a.a_2;

import android.content.Context;

public final class Settings_Factory implements a_2 {
  private final b.a.a_2<Context> contextProvider;

  public Settings_Factory(b.a.a_2<Context> contextProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider fails later in
    // newInstance.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return newInstance();
  }

  /**
   * Builds a new Settings on every call; nothing is cached.
   */
  public Settings newInstance() {
    return new Settings(contextProvider.b());
  }

  public static a_2<Settings> create(b.a.a_2<Context> contextProvider) {
    return new Settings_Factory(contextProvider);
  }
}
