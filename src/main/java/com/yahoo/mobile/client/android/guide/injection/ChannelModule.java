/*
 * Holds one channel's feed fragment, name and index for the channel factories to read. It also has
 * static builders for an image loader, a subscription set and the connectivity service.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.Context;
import android.net.ConnectivityManager;

import com.yahoo.mobile.client.android.guide.feed.adapter.FeedFragment;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;

import rx.subscriptions.CompositeSubscription;

public class ChannelModule {

    final FeedFragment channel;
    final String name;
    final int index;

    /**
     * The arguments are stored without null checks, so a null name or channel is only caught later
     * by the factories' checkNotNull calls.
     */
    public ChannelModule(FeedFragment channel, String name, int index) {
        this.channel = channel;
        this.name = name;
        this.index = index;
    }

    /**
     * Each call returns a new builder instance, so no two callers share a loader.
     */
    static ImageLoader provideImageLoader() {
        return new ImageLoader.ImageLoaderBuilder();
    }

    /**
     * A new, empty CompositeSubscription is made on every call.
     */
    static CompositeSubscription provideSubscriptions() {
        return new CompositeSubscription();
    }

    static ConnectivityManager provideConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
