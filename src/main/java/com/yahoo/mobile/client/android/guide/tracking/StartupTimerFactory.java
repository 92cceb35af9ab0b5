/*
 * Builds a StartupTimer from a TelemetryTracker and a Context, both fetched from providers on each
 * get().
 */
package com.yahoo.mobile.client.android.guide.tracking;

import android.content.Context;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StartupTimerFactory implements Factory<StartupTimer> {
  private final Provider<TelemetryTracker> trackerProvider;
  private final Provider<Context> contextProvider;

  private StartupTimerFactory(Provider<TelemetryTracker> trackerProvider, 
      Provider<Context> contextProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public StartupTimer get() {  
    // Returns a new StartupTimer per call, so its reported flag, times and refreshed state are not
    // shared between instances. Its constructor keeps only the context's application context.
    return new StartupTimer(trackerProvider.get(), contextProvider.get());
  }

  public static Factory<StartupTimer> create(Provider<TelemetryTracker> trackerProvider, 
      Provider<Context> contextProvider) {  
    return new StartupTimerFactory(trackerProvider, contextProvider);
  }
}
