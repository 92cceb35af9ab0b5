/*
 * One enum constant serves as a stateless factory; each get() returns a new ConnectParams.
 */
package com.yahoo.video.connect.sharing.factory;

import dagger.internal.Factory;

public enum ConnectParamsFactory implements Factory<ConnectParams> {
  INSTANCE;

  @Override
  public ConnectParams get() {
    return new ConnectParams();
  }

  public static Factory<ConnectParams> instance() {
    return INSTANCE;
  }
}
