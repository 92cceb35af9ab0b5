/*
 * Wraps the activity's RecommendationsAdapter and forwards search queries to it. Its nested
 * factory turns view type 1 into a SearchResultModule row.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

@PerActivity
public class SearchModel {
    private final RecommendationsAdapter adapter;
    private final BaseActivity activity;

    /**
     * Package-private constructor; SearchModel_Factory calls it from the same package.
     */
    SearchModel(BaseActivity activity, RecommendationsAdapter adapter) {
        this.adapter = adapter;
        this.activity = activity;
    }

    public RecommendationsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns true whatever the query; results arrive later through the adapter.
     */
    public boolean search(String query) {
        adapter.search(query);
        return true;
    }

    public static class ViewHolderFactory implements BindableViewHolderFactory<GsonBasicVideo> {

        @Override
        public ViewHolder<GsonBasicVideo> createViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder<>(createBindable(parent, viewType));
        }

        private Bindable<GsonBasicVideo> createBindable(ViewGroup parent, int viewType) {
            Bindable<GsonBasicVideo> bindable = null;
            // Only view type 1 is mapped, matching RecommendationsAdapter.getItemViewType, which
            // returns 1 for every position.
            switch (viewType) {
                case 1:
                    bindable = SearchResultModule.create(parent);
                    break;
            }
            return bindable;
        }
    }
}
