/*
 * Supplies a cast source for the people module. The actors header is read once from resources at
 * construction, and the cast comes from whichever movie setMovie last stored.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.List;

/**
 * Supplies the actors header and the cast of a movie
 */
final class CastPresenter implements PeopleViewHolder.CastSource {

    private final String label;

    private GsonExtendedMovie model;

    CastPresenter(ViewGroup parent) {
        label = parent.getContext().getString(R.string.detail_label_actors);
    }

    @Override
    public final void setMovie(GsonExtendedMovie model) {
        this.model = model;
    }

    @Override
    public final String getHeader() {
        return label;
    }

    @Override
    public final List<GsonExtendedMovie.Cast> getCast() {
        // This reads through to the stored movie, so setMovie must run before getCast.
        return model.getCast();
    }

}
