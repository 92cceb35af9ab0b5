/*
 * Dagger members injector that sets the package-private networkManager field of an AutoPlayManager
 * from a provider. The constructor is private, so create is the way to build one.
 */
package com.yahoo.mobile.client.android.yvideosdk.autoplay;

import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoPlayManagerMembersInjector<PresentationType extends Presentation> implements MembersInjector<AutoPlayManager<PresentationType>> {
    private final Provider<VideoRequests> networkManagerProvider;

    private AutoPlayManagerMembersInjector(Provider<VideoRequests> paramProvider) {
        assert (paramProvider != null);
        this.networkManagerProvider = paramProvider;
    }

    @Override
    public final void injectMembers(AutoPlayManager<PresentationType> instance) {
        // Null instances are rejected before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A value is taken from the provider on each injection.
        instance.networkManager = this.networkManagerProvider.get();
    }

    public static <PresentationType extends Presentation> MembersInjector<AutoPlayManager<PresentationType>> create(Provider<VideoRequests> networkManagerProvider) {
        return new AutoPlayManagerMembersInjector<>(networkManagerProvider);
    }
}
