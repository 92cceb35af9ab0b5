package com.yahoo.mobile.client.android.guide.injection;

import android.net.Uri;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;

import rx.subscriptions.CompositeSubscription;

/**
 * Provides application logic with required dependencies.
 */
public class ActivityModule {

    /**
     * Fixed at construction and read directly by the factories. Only url may be null; title and
     * uri fail with NullPointerException when their factories' get() runs.
     */
    final String title;
    final Uri uri;
    final String url;
    final int position;

    public ActivityModule(String title, Uri uri, String url, int position) {
        this.title = title;
        this.uri = uri;
        this.url = url;
        this.position = position;
    }

    /**
     * Creates an image selector sized by the provided window.
     *
     * @param manager the WindowManager that provides sizing information.
     * @return the image selector.
     */
    static ImageSelector provideImageRequest(WindowManager manager) {
        return new ImageSelector.ClosestTwoThirdsSelector(manager);
    }

    /**
     * Returns a new loader on each call. Any sharing comes from the provider that wraps it.
     */
    static ImageLoader provideImageLoader() {
        return new ImageLoader.ImageLoaderBuilder();
    }

    /**
     * Each call makes a new CompositeSubscription, so subscriptions added to one are not seen by
     * another caller.
     */
    static CompositeSubscription provideSubscriptions() {
        return new CompositeSubscription();
    }

}
