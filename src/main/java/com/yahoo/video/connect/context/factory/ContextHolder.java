package com.yahoo.video.connect.context.factory;

import android.content.Context;

/**
 * Holds a {@link Context} so it can be provided to the object graph.
 */
public final class ContextHolder {
  /**
   * Public and mutable, so the held context can be replaced after construction.
   */
  public Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }
}
