/*
 * Sets a PairingDialog's pairingPresenter and controller, pulling a fresh value from each provider
 * on every call. The names cross over: controllerProvider supplies the PairDialogPresenter and
 * presenterProvider supplies the ModuleHolder.
 */
package com.yahoo.video.connect.dialog;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.yahoo.video.connect.pairing.devices.PairDialogPresenter;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;

public final class PairingDialog_MembersInjector implements MembersInjector<PairingDialog> {
  private final Provider<PairDialogPresenter> controllerProvider;

  private final Provider<ModuleHolder> presenterProvider;

  private PairingDialog_MembersInjector(
      Provider<PairDialogPresenter> controllerProvider,
      Provider<ModuleHolder> presenterProvider) {
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PairingDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // onAttachedToWindow reads pairingPresenter straight away, so it must be set before the dialog
    // attaches.
    instance.pairingPresenter = controllerProvider.get();
    instance.controller = presenterProvider.get();
  }

  public static MembersInjector<PairingDialog> create(
      Provider<PairDialogPresenter> controllerProvider,
      Provider<ModuleHolder> presenterProvider) {
    return new PairingDialog_MembersInjector(controllerProvider, presenterProvider);
  }
}
