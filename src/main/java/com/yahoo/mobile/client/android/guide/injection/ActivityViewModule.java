package com.yahoo.mobile.client.android.guide.injection;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;

import rx.subscriptions.CompositeSubscription;

/**
 * Provides application logic with required dependencies.
 */
public class ActivityViewModule {

    final BaseGuideActivity activity;

    public ActivityViewModule(BaseGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * New instance per call, not shared between callers.
     */
    static CompositeSubscription provideSubscriptions() {
        return new CompositeSubscription();
    }

    static ImageLoader provideImageLoader() {
        return new ImageLoader.ImageLoaderBuilder();
    }

    /**
     * Provides the tools to construct any view on the screen.
     *
     * @param activity the activity to use when creating any views.
     * @return the {@link WindowManager} belonging to the provided {@link BaseGuideActivity}
     */
    static WindowManager provideWindowManager(BaseGuideActivity activity) {
        // The returned WindowManager belongs to the given activity, so it is only valid while that
        // activity is.
        return activity.getWindowManager();
    }

    /**
     * Finds the root view of the provided activity.
     *
     * @param activity the activity to use when creating any views.
     * @return the root {@link ViewGroup} of the activity.
     */
    static ViewGroup provideRootView(BaseGuideActivity activity) {
        // findViewById returns null if options.contentViewId is not in the current layout, so call
        // this after the content view is set. The cast throws ClassCastException if that view is
        // not a ViewGroup.
        return (ViewGroup) activity.findViewById(activity.options.contentViewId);
    }

}
