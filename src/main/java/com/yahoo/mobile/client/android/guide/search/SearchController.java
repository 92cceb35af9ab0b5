/*
 * Supplies the search adapter to SearchQueryListener, which reads the package-visible adapter
 * field. It also defines the row factory the adapter uses. By view type, the factory builds either
 * a header row from a fixed layout or a search result row. It wraps both in the shared ViewHolder
 * type, so the adapter's onCreateViewHolder needs no branch of its own.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

public final class SearchController {
    /**
     * Package-visible so SearchQueryListener can attach it to the RecyclerView and register for
     * its change notifications.
     */
    final SearchResultsAdapter adapter;
    private final BaseGuideActivity activity;

    public SearchController(final BaseGuideActivity activity, final SearchResultsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    static final class HeaderViewHolderFactory implements BindableViewHolderFactory<GsonBasicVideo> {

        /** View type 1 is the zero-query header; every other type is a search result. */
        @Override
        public ViewHolder<GsonBasicVideo> create(final ViewGroup parent, final int viewType) {
            return new ViewHolder<GsonBasicVideo>(1 == viewType
                    ? new HeaderViewHolder(this, parent) : SearchResultViewHolder.create(parent));
        }

        final class HeaderViewHolder implements Bindable {
            final HeaderViewHolderFactory factory;
            final ViewGroup parent;
            final TextView headerView;

            HeaderViewHolder(final HeaderViewHolderFactory factory, final ViewGroup parent) {
                this.factory = factory;
                this.parent = parent;
                this.headerView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recommendations_header, parent, false);
            }

            /**
             * Left empty because the header shows only its inflated layout, and
             * SearchResultsAdapter returns before binding position 0 in zero-query mode.
             */
            @Override
            public void bind(Object item) { }

            @Override
            public View getView() {
                return headerView;
            }
        }
    }
}
