/*
 * Supplies ColdStartReporter instances. Each get() takes a TelemetryLog and a Context from the
 * providers and builds a new reporter, caching nothing. create wraps the constructor.
 */
package com.yahoo.mobile.client.android.guide.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import com.yahoo.mobile.client.share.telemetry.TelemetryLog;

public final class ColdStartReporter_Factory implements Factory<ColdStartReporter> {
  private final Provider<TelemetryLog> telemetryLogProvider;
  private final Provider<Context> contextProvider;

  public ColdStartReporter_Factory(Provider<TelemetryLog> telemetryLogProvider, Provider<Context> contextProvider) {  
    // These asserts check the providers only when assertions are enabled.
    assert telemetryLogProvider != null;
    this.telemetryLogProvider = telemetryLogProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ColdStartReporter get() {  
    return new ColdStartReporter(telemetryLogProvider.get(), contextProvider.get());
  }

  public static Factory<ColdStartReporter> create(Provider<TelemetryLog> telemetryLogProvider, Provider<Context> contextProvider) {  
    return new ColdStartReporter_Factory(telemetryLogProvider, contextProvider);
  }
}
