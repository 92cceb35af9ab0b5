/*
 * Declares the app-wide object graph: accessors for shared services, two member-injection methods
 * and a factory for player subcomponents. DaggerAppComponent implements it, and
 * DaggerLightboxComponent calls getNetworkService and getLightboxComponent on it to reach the
 * app-level objects.
 */
package com.yahoo.mobile.client.android.yvideosdk.di;

import android.content.Context;

import com.yahoo.mobile.client.android.yvideosdk.AppContextHolder;
import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.PlayerSink;
import com.yahoo.mobile.client.android.yvideosdk.PlaylistLoader;
import com.yahoo.mobile.client.android.yvideosdk.ads.AdResponseValidator;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.di2.NetworkModule;
import com.yahoo.mobile.client.android.yvideosdk.util.capabilities.CaptionSettings;
import com.yahoo.mobile.client.android.yvideosdk.network.SapiRequestBuilder;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoOkHttp;
import com.yahoo.mobile.client.android.yvideosdk.player.VideoCacheManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;

public interface AppComponent {
  Context getContext();
  SapiRequestBuilder getNetworkClient();
  ConfigManager getConfigManager();
  CaptionSettings getCaptionSettings();
  AppContextHolder getAppContextHolder();
  AnalyticsLogger getAnalyticsLogger();
  ClientInfo getSettingsAds();
  AdResponseValidator getAdResponseValidator();
  YVideoOkHttp getHttpClient();
  PlayerSink getLightboxComponent();
  VideoRequests getNetworkService();
  VideoCacheManager getVideoCacheManager();

  /**
   * In DaggerAppComponent, both inject methods fill the given instance only from the shared
   * VideoRequests provider.
   */
  void injectPresenter(AutoPlayManager< Presentation> instance);
  void injectSession(PlaylistLoader instance);

  /**
   * Each call builds a new subcomponent: its own reporter comes from the given module, and every
   * other dependency comes from this component.
   */
  PlayerSubcomponent createPlayerSubcomponent(NetworkModule networkModule);

}
