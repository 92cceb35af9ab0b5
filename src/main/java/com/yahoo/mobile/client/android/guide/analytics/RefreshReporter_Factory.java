/*
 * Supplies RefreshReporter instances. get() pulls a TelemetryLog and a Context from the providers
 * and builds a new reporter on every call. create wraps the constructor.
 */
package com.yahoo.mobile.client.android.guide.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import com.yahoo.mobile.client.share.telemetry.TelemetryLog;

public final class RefreshReporter_Factory implements Factory<RefreshReporter> {
  private final Provider<TelemetryLog> telemetryLogProvider;
  private final Provider<Context> contextProvider;

  public RefreshReporter_Factory(Provider<TelemetryLog> telemetryLogProvider, Provider<Context> contextProvider) {  
    assert telemetryLogProvider != null;
    this.telemetryLogProvider = telemetryLogProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RefreshReporter get() {  
    // RefreshReporter keeps this context as given, whereas ColdStartReporter converts it to the
    // application context.
    return new RefreshReporter(telemetryLogProvider.get(), contextProvider.get());
  }

  public static Factory<RefreshReporter> create(Provider<TelemetryLog> telemetryLogProvider, Provider<Context> contextProvider) {  
    return new RefreshReporter_Factory(telemetryLogProvider, contextProvider);
  }
}
