/*
 * Predicate and mapper functions for Rx chains in the detail loader. The outer function accepts a
 * profile only when it is new and the loader's settings report no first install. The nested mapper
 * turns each loaded show into its title string.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import com.yahoo.mobile.client.android.guide.detail.ShowWrapper;
import com.yahoo.mobile.client.android.guide_core.GsonProfile;

import rx.functions.Func1;

public final class NewProfileFilter implements Func1<GsonProfile, Boolean> {
    final VideoDetailLoader loader;

    NewProfileFilter(VideoDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public Boolean call(GsonProfile gsonProfile) {
        // Both conditions must hold, so a new profile seen during the first install is rejected.
        return gsonProfile.isNewProfile() && !loader.settings.firstInstall;
    }

    /**
     * Maps each loaded show to its title.
     */
    public static final class TitleMapper implements Func1<ShowWrapper, String> {
        final MovieDetailPresenter presenter;

        public TitleMapper(MovieDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final String call(final ShowWrapper gsonExtendedMovie) {
            return gsonExtendedMovie.getTitle();
        }
    }
}
