package com.yahoo.mobile.client.android.guide.detail.loader;

import com.yahoo.mobile.client.android.guide.detail.ShowWrapper;

import rx.functions.Func1;

/**
 * Maps each loaded show to its title, typed as Object.
 */
public final class NewProfileFilter implements Func1<ShowWrapper, Object> {
    final MovieDetailPresenter presenter;

    public NewProfileFilter(MovieDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(final ShowWrapper gsonExtendedMovie) {
        return gsonExtendedMovie.getTitle();
    }
}
