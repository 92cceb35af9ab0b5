/*
 * A single-instance enum factory: get() builds a new Placeholder on every call, and create returns
 * that one instance.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import dagger.internal.Factory;

public enum PlaceholderFactory implements Factory {
  INSTANCE;
  
  @Override
  public final Object get()
  {
    return new Placeholder();
  }
  
  public static Factory<Placeholder> create()
  {
    return INSTANCE;
  }
}
