/*
 * Injects eleven dependencies into the GuideApplication. create receives one Provider per
 * dependency and the private constructor stores them. injectMembers then calls each provider once,
 * in declaration order, and writes each value to an application field. Several field names do not
 * match the types they receive, so the mapping in injectMembers is the reference for which object
 * lands where. Whether values are shared between calls depends on the providers passed in.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;
import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.receiver.GcmRegistrationReceiver;
import com.yahoo.mobile.client.android.guide.services.ServiceRefreshOnResume;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import javax.inject.Provider;

public final class GuideApplicationMembersInjector
    implements MembersInjector<GuideApplication> {

  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<AppSettings> settingsProvider;
  private final Provider<FeatureFlags> featureFlagsProvider;
  private final Provider<YConfigManager> yConfigManagerProvider;
  private final Provider<ExperimentSettings> experimentSettingsProvider;
  private final Provider<GcmRegistrationReceiver> receiverProvider;
  private final Provider<ServiceRefreshOnResume> serviceRefreshProvider;
  private final Provider<PushTopicRegistrar> pushTopicRegistrarProvider;
  private final Provider<Analytics> telemetryProvider;
  private final Provider<PlayerController> playerControllerProvider;

  private GuideApplicationMembersInjector(
      Provider<GuideCore> guideCoreProvider,
      Provider<Tracker> trackerProvider,
      Provider<AppSettings> settingsProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<YConfigManager> yConfigManagerProvider,
      Provider<ExperimentSettings> experimentSettingsProvider,
      Provider<GcmRegistrationReceiver> receiverProvider,
      Provider<ServiceRefreshOnResume> serviceRefreshProvider,
      Provider<PushTopicRegistrar> pushTopicRegistrarProvider,
      Provider<Analytics> telemetryProvider,
      Provider<PlayerController> playerControllerProvider) {
    // Each provider is checked for null only when assertions are enabled; with assertions off, a
    // null provider is accepted and fails at the first injectMembers call.
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert featureFlagsProvider != null;
    this.featureFlagsProvider = featureFlagsProvider;
    assert yConfigManagerProvider != null;
    this.yConfigManagerProvider = yConfigManagerProvider;
    assert experimentSettingsProvider != null;
    this.experimentSettingsProvider = experimentSettingsProvider;
    assert receiverProvider != null;
    this.receiverProvider = receiverProvider;
    assert serviceRefreshProvider != null;
    this.serviceRefreshProvider = serviceRefreshProvider;
    assert pushTopicRegistrarProvider != null;
    this.pushTopicRegistrarProvider = pushTopicRegistrarProvider;
    assert telemetryProvider != null;
    this.telemetryProvider = telemetryProvider;
    assert playerControllerProvider != null;
    this.playerControllerProvider = playerControllerProvider;
  }

  @Override
  public final void injectMembers(final GuideApplication instance) {
    // Rejects a null application before any of the eleven providers are queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // core takes the GuideCore.
    instance.core = guideCoreProvider.get();
    // searchManager takes the Tracker, preferences the AppSettings and userManager the
    // FeatureFlags.
    instance.searchManager = trackerProvider.get();
    instance.preferences = settingsProvider.get();
    instance.userManager = featureFlagsProvider.get();
    // configManager takes the YConfigManager, and sessionManager takes the ExperimentSettings.
    instance.configManager = yConfigManagerProvider.get();
    instance.sessionManager = experimentSettingsProvider.get();
    // receiver takes the GcmRegistrationReceiver, lifecycleCallbacks the ServiceRefreshOnResume
    // and prefetcher the PushTopicRegistrar.
    instance.receiver = receiverProvider.get();
    instance.lifecycleCallbacks = serviceRefreshProvider.get();
    instance.prefetcher = pushTopicRegistrarProvider.get();
    // analytics receives the Analytics instance, while telemetry receives the PlayerController.
    instance.analytics = telemetryProvider.get();
    instance.telemetry = playerControllerProvider.get();
  }

  /**
   * The only public way to build this injector. Providers must be given in the order listed,
   * because they are forwarded positionally with no type check beyond their generic types.
   */
  public static MembersInjector<GuideApplication> create(
      Provider<GuideCore> guideCoreProvider,
      Provider<Tracker> trackerProvider,
      Provider<AppSettings> settingsProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<YConfigManager> yConfigManagerProvider,
      Provider<ExperimentSettings> experimentSettingsProvider,
      Provider<GcmRegistrationReceiver> receiverProvider,
      Provider<ServiceRefreshOnResume> serviceRefreshProvider,
      Provider<PushTopicRegistrar> pushTopicRegistrarProvider,
      Provider<Analytics> telemetryProvider,
      Provider<PlayerController> playerControllerProvider) {
    return new GuideApplicationMembersInjector(guideCoreProvider, trackerProvider, settingsProvider, featureFlagsProvider, yConfigManagerProvider, experimentSettingsProvider, receiverProvider, serviceRefreshProvider, pushTopicRegistrarProvider, telemetryProvider, playerControllerProvider);
  }
}
