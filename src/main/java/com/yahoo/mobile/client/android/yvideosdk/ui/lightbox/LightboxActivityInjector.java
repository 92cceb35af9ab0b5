/*
 * Fills the six injectable fields of LightboxActivity from Dagger providers. create wraps the
 * providers, and injectMembers asks each provider for one value and assigns it to the matching
 * field; whether that value is new or shared depends on the provider's own binding.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import com.yahoo.mobile.client.android.yvideosdk.PlayerSink;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightboxActivityInjector implements MembersInjector<LightboxActivity> {
  private final Provider<LightboxController> controllerProvider;

  private final Provider<AutoPlayManager> sessionTrackerProvider;

  private final Provider<PlayerSink> sessionControllerProvider;

  private final Provider<LightboxHelper> orientationManagerProvider;

  private final Provider<SdkViewController> appConfigProvider;

  private final Provider<VideoRequests> networkClientProvider;

  @Override
  public void injectMembers(LightboxActivity instance) {
    // A null activity fails with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.controller = controllerProvider.get();
    instance.sessionTracker = sessionTrackerProvider.get();
    instance.sessionController = sessionControllerProvider.get();
    instance.orientationManager = orientationManagerProvider.get();
    instance.appConfig = appConfigProvider.get();
    instance.networkClient = networkClientProvider.get();
  }

  /**
   * The null checks are Java assertions, so they run only when assertions are enabled; otherwise a
   * null provider fails later inside injectMembers.
   */
  private LightboxActivityInjector(Provider<LightboxController> controllerProvider, Provider<AutoPlayManager> sessionTrackerProvider, Provider<PlayerSink> sessionControllerProvider, Provider<LightboxHelper> orientationManagerProvider, Provider<SdkViewController> appConfigProvider, Provider<VideoRequests> networkClientProvider) {  
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
    assert sessionTrackerProvider != null;
    this.sessionTrackerProvider = sessionTrackerProvider;
    assert sessionControllerProvider != null;
    this.sessionControllerProvider = sessionControllerProvider;
    assert orientationManagerProvider != null;
    this.orientationManagerProvider = orientationManagerProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
  }

  /**
   * Static factory, since the constructor is private.
   */
  public static MembersInjector<LightboxActivity> create(Provider<LightboxController> controllerProvider, Provider<AutoPlayManager> sessionTrackerProvider, Provider<PlayerSink> sessionControllerProvider, Provider<LightboxHelper> orientationManagerProvider, Provider<SdkViewController> appConfigProvider, Provider<VideoRequests> networkClientProvider) {  
      return new LightboxActivityInjector(controllerProvider, sessionTrackerProvider, sessionControllerProvider, orientationManagerProvider, appConfigProvider, networkClientProvider);
  }
}
