/*
 * Builds the lightbox object graph from a LightboxModule and an existing AppComponent, then uses
 * it to inject a LightboxActivity. initialize wires module-level values (strings, listeners,
 * video, view controller) into a video queue, an AutoPlayManager, two adapters, a view and a
 * controller. It assigns each provider before any later line that passes it. The VideoRequests and
 * PlayerSink come from the AppComponent through unscoped factories. All other providers are
 * DoubleCheck-scoped, so each object is built once per component instance.
 */
package com.yahoo.mobile.client.android.yvideosdk.di;

import com.yahoo.mobile.client.android.yvideosdk.PlayerSink;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.di2.LightboxModule;
import com.yahoo.mobile.client.android.yvideosdk.di2.LightboxPresenterFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.LightboxItemsFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.LightboxTitleFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.LightboxPlacementFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.LightboxViewFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.LightboxSourceFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.VideoFactory;
import com.yahoo.mobile.client.android.yvideosdk.di2.PlaybackStateFactory;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxActivity;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxActivityInjector;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxAdapter;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxAdapterFactory;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxController;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxControllerFactory;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxHelper;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxHelperFactory;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxVideoQueue;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxVideoQueueFactory;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxView;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.LightboxListener;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLightboxComponent implements LightboxComponent {
  private Provider<String> lightboxTitle;

  private Provider<String> apiKey;

  private Provider<List<LightboxListener>> listeners;

  private Provider<String> sessionKey;

  private Provider<SdkViewController> configHolder;

  private Provider<YVideo> videoProvider;

  private Provider<LightboxHelper> lightboxPresenter;

  private Provider<VideoRequests> networkServiceProvider;

  private Provider<LightboxVideoQueue> videoQueue;

  private Provider<AutoPlayManager> autoPlayManager;

  private Provider<com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.LightboxAdapter> adapter;

  private Provider<LightboxAdapter> itemAdapter;

  private Provider<LightboxView> lightboxView;

  private Provider<LightboxController> lightboxController;

  private Provider<PlayerSink> playerSink;

  private MembersInjector<LightboxActivity> activityInjector;

  // Public entry point taking a filled Builder; the byte argument is ignored and only separates
  // this signature from the private constructor.
  public DaggerLightboxComponent(Builder builder, byte unused) {
    this(builder);
  }

  private DaggerLightboxComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder((byte) 0);
  }

  // Factories receive provider fields as they are when created, so each dependency comes first:
  // the view controller before the video, listeners before the AutoPlayManager, and both adapters
  // before the view.
  private void initialize(final Builder builder) {
    this.lightboxTitle = DoubleCheck.provider(LightboxSourceFactory.create(builder.lightboxModule));
    this.configHolder = DoubleCheck.provider(PlaybackStateFactory
        .create(builder.lightboxModule));
    this.videoProvider = DoubleCheck.provider(VideoFactory.create(
        builder.lightboxModule, configHolder));
    this.sessionKey = DoubleCheck.provider(LightboxTitleFactory.create(builder.lightboxModule));
    this.lightboxPresenter = DoubleCheck.provider(LightboxHelperFactory.create(sessionKey));
    this.apiKey = DoubleCheck.provider(LightboxPlacementFactory.create(builder.lightboxModule));
    // An unscoped Factory holding the AppComponent taken from the builder at this moment. Each
    // get() asks that component again, and a null appComponent only fails at the first get(), not
    // during construction.
    this.networkServiceProvider = new Factory<VideoRequests>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public VideoRequests get() {
            // checkNotNull is static, so calling it through a null-cast reference still runs, and
            // it throws a NullPointerException with this message when the component returns null.
            return (VideoRequests) ((Preconditions) null).checkNotNull(
                appComponent.getNetworkService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The video queue gathers six providers: three strings-related values, the video, the view
    // controller and the network service.
    this.videoQueue = DoubleCheck.provider(LightboxVideoQueueFactory.create(lightboxTitle,
        videoProvider, configHolder, lightboxPresenter, apiKey, networkServiceProvider));
    this.listeners = DoubleCheck.provider(LightboxItemsFactory.create(builder.lightboxModule));
    this.autoPlayManager = DoubleCheck.provider(LightboxPresenterFactory.create(
        builder.lightboxModule, listeners, videoQueue));
    // Fully qualified to tell the adapter-package LightboxAdapter apart from the imported
    // ui.lightbox one. The no-op injector means the factory performs no member injection on the
    // created adapter.
    this.adapter = DoubleCheck.provider(com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.LightboxAdapterFactory.create((MembersInjector) MembersInjectors.noOp(),
        autoPlayManager, listeners, lightboxPresenter));
    this.itemAdapter = DoubleCheck.provider(LightboxAdapterFactory.create((MembersInjector) MembersInjectors.noOp(),
        autoPlayManager, lightboxPresenter));
    this.lightboxView = DoubleCheck.provider(LightboxViewFactory.create(builder.lightboxModule, listeners,
        autoPlayManager, adapter, itemAdapter, lightboxPresenter));
    this.lightboxController = DoubleCheck.provider(LightboxControllerFactory.create(videoQueue, lightboxView));
    // Same pattern as the network-service factory: unscoped, holding the builder's AppComponent
    // and asking it for the PlayerSink on each get().
    this.playerSink = new Factory<PlayerSink>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PlayerSink get() {
            return (PlayerSink) ((Preconditions) null).checkNotNull(
                appComponent.getLightboxComponent(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Built last because it needs the controller, AutoPlayManager, PlayerSink, helper, view
    // controller and network service, all of which must already be assigned.
    this.activityInjector = LightboxActivityInjector.create(lightboxController,
        autoPlayManager, playerSink, lightboxPresenter, configHolder, networkServiceProvider);
  }

  @Override
  public void inject(LightboxActivity activity) {
    activityInjector.injectMembers(activity);
  }

  // Both fields must be set before construction. lightboxModule is read during initialize, while
  // appComponent is only called later from the two factories.
  public static final class Builder {
    public LightboxModule lightboxModule;

    public AppComponent appComponent;

    Builder(byte unused) {
      this();
    }

    private Builder() {}
  }
}
