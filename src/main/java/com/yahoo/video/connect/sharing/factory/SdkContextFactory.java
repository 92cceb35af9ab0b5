/*
 * Creates a new SdkContext on each get(). It fills the context's public fields through the
 * supplied MembersInjector via MembersInjectors.injectMembers, then returns it.
 */
package com.yahoo.video.connect.sharing.factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SdkContextFactory implements Factory<SdkContext> {
  private final MembersInjector<SdkContext> sdkLazy;

  @Override
  public SdkContext get() {
    return MembersInjectors.injectMembers(sdkLazy, new SdkContext());
  }

  private SdkContextFactory(MembersInjector<SdkContext> sdkLazy) {
    assert sdkLazy != null;
    this.sdkLazy = sdkLazy;
  }

  public static Factory<SdkContext> create(MembersInjector<SdkContext> sdkLazy) {
    return new SdkContextFactory(sdkLazy);
  }
}
