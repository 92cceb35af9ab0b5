/*
 * Fetches a profile by id through the loader's GuideCore and reports any failure to the error
 * tracker under that id, passing the error on to the subscriber unchanged.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonProfile;

import rx.Observable;
import rx.functions.Func1;

final class ProfileFetch implements Func1<String, Observable<GsonProfile>> {
    final VideoDetailLoader loader;

    ProfileFetch(VideoDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public Observable<GsonProfile> call(final String profileId) {
        return loader.guideCore.getProfile(profileId)
                // capture the error
                .doOnError(ErrorHandler.errorTracker(profileId));
    }
}
