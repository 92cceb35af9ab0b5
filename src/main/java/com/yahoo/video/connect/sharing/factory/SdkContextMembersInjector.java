/*
 * Fills the three public fields of an SdkContext, snoopy, shareClient and connectParams, from
 * their providers, with one get() per field on each injection. Instances come from create(), which
 * forwards the providers to the private constructor.
 */
package com.yahoo.video.connect.sharing.factory;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

public final class SdkContextMembersInjector implements MembersInjector<SdkContext> {
  private final Provider<YSNSnoopy> snoopyProvider;
  private final Provider<TelemetryTracker> shareClientProvider;
  private final Provider<ConnectParams> connectParamsProvider;

  @Override
  public void injectMembers(SdkContext instance) {
    // Rejects null before any provider is called, so a null argument triggers no provider lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. If a provider throws, the fields set before it
    // keep their new values and the later ones are left unchanged.
    instance.snoopy = snoopyProvider.get();
    instance.shareClient = shareClientProvider.get();
    instance.connectParams = connectParamsProvider.get();
  }

  private SdkContextMembersInjector(
      Provider<YSNSnoopy> snoopyProvider,
      Provider<TelemetryTracker> shareClientProvider,
      Provider<ConnectParams> connectParamsProvider) {
    assert snoopyProvider != null;
    this.snoopyProvider = snoopyProvider;
    assert shareClientProvider != null;
    this.shareClientProvider = shareClientProvider;
    assert connectParamsProvider != null;
    this.connectParamsProvider = connectParamsProvider;
  }

  public static MembersInjector<SdkContext> create(
      Provider<YSNSnoopy> snoopyProvider,
      Provider<TelemetryTracker> shareClientProvider,
      Provider<ConnectParams> connectParamsProvider) {
    return new SdkContextMembersInjector(
        snoopyProvider, shareClientProvider, connectParamsProvider);
  }
}
