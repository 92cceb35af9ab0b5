/*
 * Builds a PairDialogPresenter for dependency injection. create stores six providers, and each
 * get() call pulls one value from every provider and passes them all to a new presenter. Nothing
 * is cached here, so whether two presenters share a dialog, controller or view depends only on
 * what the providers return.
 */
package com.yahoo.video.connect.pairing.devices;

import android.app.Dialog;

import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.dialog.PairingDialog;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairingDialogFactory
  implements Factory<PairDialogPresenter>
{
  private final Provider<Device> sdk;
  private final Provider<Dialog> dialog;
  private final Provider<PairingController> validator;
  private final Provider<PairingDialog.Listener> controller;
  private final Provider<PinEntryView> pinEntryView;
  private final Provider<ModuleHolder> tracker;
  
  /**
   * The assert statements reject null providers only when Java assertions are enabled. Otherwise a
   * null provider surfaces later as a NullPointerException inside get().
   */
  private PairingDialogFactory(Provider<Dialog> paramProvider, Provider<Device> paramProvider1, Provider<PairingController> paramProvider2, Provider<PairingDialog.Listener> paramProvider3, Provider<PinEntryView> paramProvider4, Provider<ModuleHolder> paramProvider5)
  {
    assert paramProvider != null;
    this.dialog = paramProvider;
    assert paramProvider1 != null;
    this.sdk = paramProvider1;
    assert paramProvider2 != null;
    this.validator = paramProvider2;
    assert paramProvider3 != null;
    this.controller = paramProvider3;
    assert paramProvider4 != null;
    this.pinEntryView = paramProvider4;
    assert paramProvider5 != null;
    this.tracker = paramProvider5;
  }
  
  public static Factory<PairDialogPresenter> create(Provider<Dialog> paramProvider, Provider<Device> paramProvider1, Provider<PairingController> paramProvider2, Provider<PairingDialog.Listener> paramProvider3, Provider<PinEntryView> paramProvider4, Provider<ModuleHolder> paramProvider5)
  {
    return new PairingDialogFactory(paramProvider, paramProvider1, paramProvider2, paramProvider3, paramProvider4, paramProvider5);
  }
  
  @Override
  public PairDialogPresenter get()
  {
    // Arguments follow the presenter's constructor order: dialog, device, pairing controller,
    // listener, pin entry view, module holder. The field names validator and controller do not
    // follow their types, so match by type when rewiring.
    return new PairDialogPresenter(this.dialog.get(), this.sdk.get(), this.validator.get(), this.controller.get(), this.pinEntryView.get(), this.tracker.get());
  }
}
