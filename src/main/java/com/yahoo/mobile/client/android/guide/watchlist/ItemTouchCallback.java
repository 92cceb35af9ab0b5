/*
 * Handles drag-to-reorder and swipe-to-remove for watchlist item rows. Each gesture runs in the
 * same order: find the video's index, report it to presenter.tracker, subscribe a store action to
 * presenter.manager.transactions, work out absolute positions through the adapter field, edit the
 * adapter's movies or shows list, then notify the adapter. A swipe also shows a Snackbar whose
 * undo reverses the local edit and subscribes an AddAction.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.WatchlistActivity;
import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    private WatchlistActivity activity;
    private WatchlistItems items;
    private WatchlistHolder presenter;
    /**
     * Left package-private so WatchlistAdapter's constructor can assign itself here; every gesture
     * handler dereferences it.
     */
    WatchlistAdapter adapter;

    public ItemTouchCallback(
            WatchlistActivity activity,
            WatchlistItems items,
            WatchlistHolder presenter) {
        this.activity = activity;
        this.items = items;
        this.presenter = presenter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        final int viewType = holder.getItemViewType();
        // Only item rows (type 2) can move; the header (type 1) gets no flags, so it is neither
        // dragged nor swiped.
        if (viewType != 2) {
            return 0;
        }

        // Movement flags for dragging up/down and swiping left/right
        return 199695;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press dragging is off, so a drag only starts when WatchlistAdapter calls startDrag
        // from the item's drag handle.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder toHolder) {
        if (fromHolder.getItemViewType() != 2 || toHolder.getItemViewType() != 2) {
            return false;
        }

        final GsonBasicVideo fromItem =
                (GsonBasicVideo) ((BindableViewHolderFactory.ViewHolder) fromHolder).getData();
        final GsonBasicVideo toItem =
                (GsonBasicVideo) ((BindableViewHolderFactory.ViewHolder) toHolder).getData();
        // A row may only land on another row of its own kind, so a movie dragged over a show row
        // is refused and items never change section.
        if (!fromItem.getType().equals(toItem.getType())) {
            return false;
        }

        // Update data model
        final int rawTo = items.indexOf(toItem);
        // The tracker gets the old index from presenter.state and the target index rawTo, which
        // was read from items before any list edit.
        presenter.tracker.trackSaveListProgramReorder(fromItem.getId(), fromItem.getTitle(), fromItem.getType(),
                presenter.state.indexOf(fromItem), rawTo, fromItem.getTmsId());
        final WatchlistManager store = presenter.manager;
        store.transactions.subscribe(new MoveAction(store, fromItem, rawTo));

        WatchlistChildAdapter adapter;
        if (MovieTypeFilter.MovieTypes.isMovieType(fromItem.getType())) {
            adapter = this.adapter.movieAdapter;
        } else {
            adapter = this.adapter.showAdapter;
        }
        // Positions are taken before the list edit below, since positionOf goes through indexOf
        // and would give a different index once fromItem has moved; for example moving a movie
        // from index 0 to 2 gives afrom 1 and ato 3, each one past the index because of the
        // header.
        final int afrom = adapter.positionOf(fromItem);
        final int ato = WatchlistChildAdapter.toAdapterPosition(rawTo);

        final int fromAbsoluteIndex = this.adapter.getAbsoluteIndex(adapter, afrom);
        final int toAbsoluteIndex = this.adapter.getAbsoluteIndex(adapter, ato);

        // Manipulate internal models
        final WatchlistItems oldItems = this.adapter.items;
        if (MovieTypeFilter.MovieTypes.isMovieType(fromItem.getType())) {
            // Removing first shifts later entries left, so inserting at rawTo puts the item where
            // the target was: with [A, B, C], dragging A onto C gives rawTo 2 and [B, C, A], and
            // dragging C onto A gives rawTo 0 and [C, A, B].
            oldItems.movies.remove(fromItem);
            oldItems.movies.add(rawTo, fromItem);
        } else {
            oldItems.shows.remove(fromItem);
            oldItems.shows.add(rawTo, fromItem);
        }

        // Notify change in data model
        this.adapter.notifyItemMoved(fromAbsoluteIndex, toAbsoluteIndex);
        // Returning true tells ItemTouchHelper the move has been applied.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        final GsonBasicVideo removedVideo =
                (GsonBasicVideo) ((BindableViewHolderFactory.ViewHolder) holder).getData();
        // Captured before the removal below and kept for the undo action, which reinserts the
        // video at this index.
        final int removedIndex = items.indexOf(removedVideo);
        presenter.tracker.trackSaveListProgramDelete(removedVideo.getId(), removedVideo.getTitle(), removedVideo.getType(),
                presenter.state.indexOf(removedVideo), removedVideo.getTmsId());
        final WatchlistManager store = presenter.manager;
        store.transactions.subscribe(new RemoveAction(store, removedVideo));

        WatchlistChildAdapter adapter;
        if (MovieTypeFilter.MovieTypes.isMovieType(removedVideo.getType())) {
            adapter = this.adapter.movieAdapter;
        } else {
            adapter = this.adapter.showAdapter;
        }
        // Computed while the video is still in its list; after the removal positionOf could no
        // longer find it.
        final int removedAdapterPosition =
                this.adapter.getAbsoluteIndex(
                        adapter, adapter.positionOf(removedVideo));

        // Manipulate internal models
        final WatchlistItems oldItems = this.adapter.items;
        if (MovieTypeFilter.MovieTypes.isMovieType(removedVideo.getType())) {
            oldItems.movies.remove(removedVideo);
        } else {
            oldItems.shows.remove(removedVideo);
        }

        // Notify change in data model
        this.adapter.notifyItemRemoved(removedAdapterPosition);

        final Snackbar snackbar = Snackbar.make(
                activity.component.getRootView(),
                R.string.watchlist_item_removed_msg,
                Snackbar.LENGTH_LONG);
        snackbar
                .setAction(snackbar.getContext().getText(R.string.undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WatchlistChildAdapter adapter;
                        if (MovieTypeFilter.MovieTypes.isMovieType(removedVideo.getType())) {
                            adapter = ItemTouchCallback.this.adapter.movieAdapter;
                        } else {
                            adapter = ItemTouchCallback.this.adapter.showAdapter;
                        }
                        // The insert position is worked out again when undo is clicked, from
                        // removedIndex plus the header, so it reflects the adapter at that moment.
                        final int addToAdapterPosition =
                                ItemTouchCallback.this.adapter.getAbsoluteIndex(
                                        adapter, WatchlistChildAdapter.toAdapterPosition(removedIndex));

                        // Manipulate internal models
                        final WatchlistItems oldItems = ItemTouchCallback.this.adapter.items;
                        if (MovieTypeFilter.MovieTypes.isMovieType(removedVideo.getType())) {
                            oldItems.movies.add(removedIndex, removedVideo);
                        } else {
                            oldItems.shows.add(removedIndex, removedVideo);
                        }

                        // Notify change in data model
                        ItemTouchCallback.this.adapter.notifyItemInserted(addToAdapterPosition);
                        final WatchlistManager store = presenter.manager;
                        // The store is told to re-add the video only after the local list and the
                        // adapter have been restored.
                        store.transactions.subscribe(new AddAction(store, removedVideo, removedIndex));
                    }
                })
                .show();
    }
}
