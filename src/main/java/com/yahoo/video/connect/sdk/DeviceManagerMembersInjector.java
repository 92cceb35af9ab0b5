/*
 * Fills a DeviceManager's four package fields from Dagger providers: the DIAL client registry, the
 * discovery event stream, the scheduler and the analytics reporter. Instances come only from
 * create. injectMembers calls each provider's get once per injection, so whether two managers
 * share an object depends on the providers.
 */
package com.yahoo.video.connect.sdk;

import android.util.Pair;

import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.network.CastEvent;
import com.yahoo.video.connect.sdk.network.nsd.http.DialClientRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;
import rx.Scheduler;

public final class DeviceManagerMembersInjector
    implements MembersInjector<DeviceManager> {
  private final Provider<DialClientRegistry> nsdClientProvider;

  private final Provider<Observable<Pair<CastEvent, Device> >> discoveryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<DeviceReporter> analyticsProvider;

  private DeviceManagerMembersInjector(
      Provider<DialClientRegistry> nsdClientProvider,
      Provider<Observable<Pair<CastEvent, Device>>> discoveryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DeviceReporter> analyticsProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null provider is stored
    // and only fails when injectMembers calls it.
    assert nsdClientProvider != null;
    this.nsdClientProvider = nsdClientProvider;
    assert discoveryProvider != null;
    this.discoveryProvider = discoveryProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(DeviceManager instance) {
    // A null target fails with a message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.nsdClient = nsdClientProvider.get();
    instance.discoveryEvents = discoveryProvider.get();
    instance.scheduler = schedulerProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<DeviceManager> create(
      Provider<DialClientRegistry> nsdClientProvider,
      Provider<Observable<Pair<CastEvent, Device>>> discoveryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DeviceReporter> analyticsProvider) {
    return new DeviceManagerMembersInjector(
        nsdClientProvider, discoveryProvider, schedulerProvider, analyticsProvider);
  }
}
