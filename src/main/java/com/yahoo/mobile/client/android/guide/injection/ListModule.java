package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.RecyclerView;

import com.yahoo.mobile.client.android.guide.detail.MovieDetailAdapter;
import com.yahoo.mobile.client.android.guide.detail.PagePresenter;

import java.util.ArrayList;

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
    static RecyclerView.n provideRecycledViewPool() {
        RecyclerView.n pool = new RecyclerView.n();
        RecyclerView.n.a_2 scrapData = pool.a(MovieDetailAdapter.ViewType.TRAILER.typeId);
        scrapData.b = 20;
        // Drop scrapped views beyond the new limit.
        ArrayList<RecyclerView.v> scrap = scrapData.a;
        // A null list leaves nothing to trim.
        if (scrap != null) {
            // Removes from the end, so the first 20 entries stay. With 23 entries, the last three
            // are dropped.
            while (scrap.size() > 20) {
                scrap.remove(scrap.size() - 1);
            }
        }

        return pool;
    }
}
