/*
 * Each get() returns a new BehaviorSubject of PairingCountdown through provideSubject. This
 * factory keeps no reference to it, so whether consumers share one subject depends on how the
 * caller holds the result.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import rx.subjects.BehaviorSubject;

public final class ProvideSubjectFactory implements Factory<BehaviorSubject<PairingCountdown>> {
  private final DeviceChooserModule module;

  private ProvideSubjectFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BehaviorSubject<PairingCountdown> get() {
    return Preconditions.checkNotNull(
        DeviceChooserModule.provideSubject(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BehaviorSubject<PairingCountdown>> create(DeviceChooserModule module) {
    return new ProvideSubjectFactory(module);
  }
}
