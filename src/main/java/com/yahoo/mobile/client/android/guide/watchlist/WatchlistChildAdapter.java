/*
 * Provides one section of the watchlist: position 0 is a header labelled from the type string, and
 * positions from 1 onward are the movies or shows of the shared WatchlistItems, shifted by one.
 * positionOf and toAdapterPosition apply the same shift so ItemTouchCallback can map list indices
 * to section positions.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.guide_ui.widget.CompositeAdapter;

public final class WatchlistChildAdapter extends CompositeAdapter.ChildAdapter {
    private String type;
    private final WatchlistItems items;

    public WatchlistChildAdapter(String type, WatchlistItems items) {
        this.type = type;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the header, 2 a watchlist item
        return position == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the section still shows its header: three movies give 4,
        // a null list gives 1.
        int size = 0;
        if (MovieTypeFilter.MovieTypes.isMovieType(type)) {
            if (items.movies != null) {
                size = items.movies.size();
            }
        } else {
            if (items.shows != null) {
                size = items.shows.size();
            }
        }

        return size + /* Header */1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BindableViewHolderFactory.ViewHolder bindableHolder = (BindableViewHolderFactory.ViewHolder) holder;
        if (position == 0) {
            final TextView view = (TextView) bindableHolder.getBindable().getView();
            view.setText(MovieTypeFilter.MovieTypes.isMovieType(type) ? "Movies" : "Shows");
        } else {
            // Position p binds entry p - 1, so position 2 shows the second video.
            bindableHolder.bind(MovieTypeFilter.MovieTypes.isMovieType(type)
                    ? items.movies.get(position - 1)
                    : items.shows.get(position - 1));
        }
    }

    public int positionOf(GsonBasicVideo item) {
        // An item missing from its list makes indexOf return -1, which maps to 0, the header
        // position.
        return 1 + items.indexOf(item);
    }

    public static int toAdapterPosition(int index) {
        // There's a header
        return 1 + index;
    }
}
