/*
 * Each get() creates an empty PairingDialog.ContextHolder and runs the injector on it, so callers
 * receive a holder whose context is already set. Holders are not shared between calls.
 */
package com.yahoo.video.connect.dialog;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProvideContextHolderFactory implements Factory<PairingDialog.ContextHolder> {
  private final MembersInjector<PairingDialog.ContextHolder> injector;

  private ProvideContextHolderFactory(MembersInjector<PairingDialog.ContextHolder> injector) {
    assert injector != null;
    this.injector = injector;
  }

  @Override
  public PairingDialog.ContextHolder get() {
    // injectMembers returns the same holder it was given once the fields are filled.
    return MembersInjectors.injectMembers(injector, new PairingDialog.ContextHolder());
  }

  public static Factory<PairingDialog.ContextHolder> create(MembersInjector<PairingDialog.ContextHolder> injector) {
    return new ProvideContextHolderFactory(injector);
  }
}
