/*
 * Fills the context field of a PairingDialog.ContextHolder from a Context provider. Each
 * injectMembers call asks the provider again, so the holder gets whatever the provider returns at
 * that moment.
 */
package com.yahoo.video.connect.dialog;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContextHolder_MembersInjector implements MembersInjector<PairingDialog.ContextHolder> {
  private final Provider<Context> contextProvider;

  private ContextHolder_MembersInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(PairingDialog.ContextHolder instance) {
    // A null target is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<PairingDialog.ContextHolder> create(Provider<Context> contextProvider) {
    return new ContextHolder_MembersInjector(contextProvider);
  }
}
