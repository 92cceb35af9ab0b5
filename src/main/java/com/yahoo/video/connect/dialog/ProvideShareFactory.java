/*
 * Returns the process-wide TelemetryTracker from its InstanceHolder. loadEnabled runs again with
 * the dialog's context on every get() before that same instance is returned.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

public final class ProvideShareFactory implements Factory<TelemetryTracker> {
  private final DeviceChooserModule module;

  private ProvideShareFactory(DeviceChooserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TelemetryTracker get() {
    TelemetryTracker share = TelemetryTracker.InstanceHolder.INSTANCE;
    share.loadEnabled(module.dialog.getContext());
    return Preconditions.checkNotNull(
        share,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelemetryTracker> create(DeviceChooserModule module) {
    return new ProvideShareFactory(module);
  }
}
