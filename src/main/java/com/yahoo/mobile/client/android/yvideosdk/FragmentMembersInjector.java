/*
 * Dagger members injector that fills nine fields of a VideoToolbox from nine providers. create()
 * takes the providers in a fixed order and the constructor stores them. Each injectMembers call
 * then asks every provider for get() and assigns the results, so whether instances are shared
 * depends on how each provider is scoped. Providers pair with fields by their declared Provider
 * type, not by field name, so that pairing is what to follow when adding or reordering a
 * dependency.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import com.yahoo.mobile.client.android.yvideosdk.ads.AdResponseValidator;
import com.yahoo.mobile.client.android.yvideosdk.util.capabilities.CaptionSettings;
import com.yahoo.mobile.client.android.yvideosdk.comscore.ComScoreReporter;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.player.SettingsHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentMembersInjector implements MembersInjector<VideoToolbox> {
    /**
     * Each field is assigned once in the constructor; its type parameter, not its name, says what
     * it supplies.
     */
    private final Provider<ConfigManager> analyticsProvider;
    private final Provider<AnalyticsLogger> adManagerProvider;
    private final Provider<ClientInfo> videoManagerProvider;
    private final Provider<CaptionSettings> mediaProvider;
    private final Provider<AdResponseValidator> adsProvider;
    private final Provider<AudioFocusManager> networkProvider;
    private final Provider<ComScoreReporter> adTrackerProvider;
    private final Provider<SettingsHolder> configProvider;
    private final Provider<VideoRequests> apiProvider;


    @Override
    public final void injectMembers(VideoToolbox instance) {
        // A null target fails fast before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Assignments run top to bottom and call get() on every injection, so if one provider
            // throws, the fields set before it stay set.
            instance.featureConfig = analyticsProvider.get();
            instance.analyticsLogger = adManagerProvider.get();
            instance.metricsState = videoManagerProvider.get();
            instance.trackingStore = mediaProvider.get();
            instance.adRequester = adsProvider.get();
            instance.audioFocusManager = networkProvider.get();
            instance.adState = adTrackerProvider.get();
            instance.eventBus = configProvider.get();
            instance.networkMonitor = apiProvider.get();
        }
    }

    /**
     * Parameter order must match create(): ConfigManager, AnalyticsLogger, ClientInfo,
     * CaptionSettings, AdResponseValidator, AudioFocusManager, ComScoreReporter, SettingsHolder,
     * VideoRequests.
     */
    private FragmentMembersInjector(Provider<ConfigManager> provider1,
                                    Provider<AnalyticsLogger> provider2,
                                    Provider<ClientInfo> provider3,
                                    Provider<CaptionSettings> provider4,
                                    Provider<AdResponseValidator> provider5,
                                    Provider<AudioFocusManager> provider6,
                                    Provider<ComScoreReporter> provider7,
                                    Provider<SettingsHolder> provider8,
                                    Provider<VideoRequests> provider9) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider shows
        // up as a NullPointerException on the first injectMembers.
        assert provider1 != null;
        this.analyticsProvider = provider1;
        assert provider2 != null;
        this.adManagerProvider = provider2;
        assert provider3 != null;
        this.videoManagerProvider = provider3;
        assert provider4 != null;
        this.mediaProvider = provider4;
        assert provider5 != null;
        this.adsProvider = provider5;
        assert provider6 != null;
        this.networkProvider = provider6;
        assert provider7 != null;
        this.adTrackerProvider = provider7;
        assert provider8 != null;
        this.configProvider = provider8;
        assert provider9 != null;
        this.apiProvider = provider9;
    }

    /**
     * Public entry point; the private constructor routes all creation through here with the same
     * parameter order.
     */
    public static MembersInjector<VideoToolbox> create(Provider<ConfigManager> provider1,
                                                       Provider<AnalyticsLogger> provider2,
                                                       Provider<ClientInfo> provider3,
                                                       Provider<CaptionSettings> provider4,
                                                       Provider<AdResponseValidator> provider5,
                                                       Provider<AudioFocusManager> provider6,
                                                       Provider<ComScoreReporter> provider7,
                                                       Provider<SettingsHolder> provider8,
                                                       Provider<VideoRequests> provider9) {
        return new FragmentMembersInjector(provider1, provider2, provider3, provider4,
                provider5, provider6, provider7, provider8, provider9);
    }


}
