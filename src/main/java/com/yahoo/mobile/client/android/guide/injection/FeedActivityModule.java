/*
 * Keeps one FeedActivity reference, given at construction.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.FeedActivity;

/**
 * Module holding the {@link FeedActivity}.
 */
public final class FeedActivityModule {

    /**
     * The field is not final, so code in this package may reassign it after construction.
     */
    FeedActivity activity;

    public FeedActivityModule(FeedActivity activity) {
        this.activity = activity;
    }
}
