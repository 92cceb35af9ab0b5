package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.RecyclerView;

import com.yahoo.mobile.client.android.guide.detail.MovieDetailAdapter;
import com.yahoo.mobile.client.android.guide.detail.PagePresenter;

/**
 * Provides application logic with required dependencies.
 */
public class ListModule {

    final String[] labels;
    final int maxCount;
    private final String tag;
    final String[] values;
    PagePresenter.ShowListener presenter;

    /**
     * Argument order differs from field order: values comes second and maxCount third.
     */
    public ListModule(String[] labels, String[] values, int maxCount, String tag, PagePresenter.ShowListener presenter) {
        this.labels = labels;
        this.values = values;
        this.tag = tag;
        this.maxCount = maxCount;
        this.presenter = presenter;
    }

    /**
     * Creates a recycled view pool that keeps at most 20 trailer views.
     *
     * @return the recycled view pool.
     */
    static RecyclerView.RecycledViewPool provideRecycledViewPool() {
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Scrapped trailer views beyond the limit are dropped.
        pool.setMaxRecycledViews(MovieDetailAdapter.ViewType.TRAILER.typeId, 20);

        return pool;
    }
}
