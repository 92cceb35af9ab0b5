/*
 * Dagger factory that returns the process-wide TelemetryTracker instance after calling loadEnabled
 * with the module's Context. Every get repeats loadEnabled on the same shared instance.
 */
package com.yahoo.video.connect.sdk;

import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedClientFactory implements Factory<TelemetryTracker> {
  private final ConnectModule module;

  private SharedClientFactory(ConnectModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TelemetryTracker get() {
    ConnectModule module = this.module;
    TelemetryTracker provided = TelemetryTracker.InstanceHolder.INSTANCE;
    provided.loadEnabled(module.context);
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelemetryTracker> create(ConnectModule module) {
    return new SharedClientFactory(module);
  }
}
