/*
 * Dagger members injector for PlaylistLoader. create wraps a VideoRequests provider, and each
 * injectMembers call asks that provider for a value and stores it in the loader's videoFetcher
 * field. A null loader raises NullPointerException. The null check on the provider applies only
 * when Java assertions are enabled.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlaylistLoaderMembersInjector implements MembersInjector<PlaylistLoader> {

    private final Provider<VideoRequests> fetcherProvider;

    private PlaylistLoaderMembersInjector(Provider<VideoRequests> fetcherProvider) {
        assert fetcherProvider != null;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public final void injectMembers(PlaylistLoader instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.videoFetcher = fetcherProvider.get();
        }
    }

    /**
     * Creates a new {@link MembersInjector} that injects the video fetcher into a {@link PlaylistLoader}.
     */
    public static MembersInjector<PlaylistLoader> create(Provider<VideoRequests> fetcherProvider) {
        return new PlaylistLoaderMembersInjector(fetcherProvider);
    }
}
