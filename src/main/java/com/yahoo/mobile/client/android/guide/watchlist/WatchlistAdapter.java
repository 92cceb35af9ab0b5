/*
 * Composite RecyclerView adapter for the watchlist, holding a movie section and a show section,
 * each a WatchlistChildAdapter over the shared WatchlistItems. It creates header or item view
 * holders, opens a video and reports it to the tracker on item clicks, and starts drags from the
 * drag handle through the ItemTouchHelper. Any emission on items.changes rebinds the whole list.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.WatchlistActivity;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonImage;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.guide_ui.widget.CompositeAdapter;

import rx.functions.Action1;

public final class WatchlistAdapter extends CompositeAdapter<WatchlistChildAdapter> {
    private final BaseGuideActivity context;
    private final ImageLoader imageLoader;
    private final ImageSelector<GsonImage> imageUrlSelector;

    private WatchlistHolder presenter;

    /**
     * Package-private so ItemTouchCallback can edit the movie and show lists directly before
     * notifying this adapter.
     */
    WatchlistItems items;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Read by ItemTouchCallback to pick the section whose positions it converts to absolute
     * indices.
     */
    WatchlistChildAdapter movieAdapter;
    WatchlistChildAdapter showAdapter;

    public WatchlistAdapter(
            BaseGuideActivity context,
            ImageLoader imageLoader,
            ImageSelector<GsonImage> imageUrlSelector,
            WatchlistItems items,
            WatchlistHolder presenter,
            ItemTouchCallback callback,
            ItemTouchHelper itemTouchHelper
    ) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageUrlSelector = imageUrlSelector;
        this.presenter = presenter;
        this.items = items;
        // ItemTouchCallback reads this field in every gesture handler, so an adapter must be built
        // before the callback handles any gesture.
        callback.adapter = this;
        this.itemTouchHelper = itemTouchHelper;

        // Both children read the same items object and differ only in the type string that picks
        // movies or shows.
        movieAdapter = new WatchlistChildAdapter("movie", items);
        addChildAdapter(movieAdapter);
        showAdapter = new WatchlistChildAdapter("show", items);
        addChildAdapter(showAdapter);

        // The payload is ignored; every emission triggers notifyDataSetChanged, which rebinds all
        // rows.
        items.changes.subscribe(new Action1() {
            @Override
            public void call(Object arg) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BindableViewHolderFactory.ViewHolder<?> viewHolder;
        // View type 1 is the section header
        if (viewType == 1) {
            viewHolder = new BindableViewHolderFactory.ViewHolder<>(new HeaderBindable(parent));
        } else {
            viewHolder = new BindableViewHolderFactory.ViewHolder<>(
                    new ItemBindable(context, parent, imageLoader, imageUrlSelector));
            viewHolder.getBindable().getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video is read from the holder when the click happens, so a recycled
                    // holder opens whatever it is bound to at that moment.
                    final GsonBasicVideo video = (GsonBasicVideo) viewHolder.getData();
                    final WatchlistActivity activity = presenter.activity;
                    activity.layoutHolder.openVideo(activity, video);
                    presenter.tracker.trackSaveListProgramSelect(video.getId(), video.getTitle(), video.getType(),
                            presenter.state.indexOf(video), video.getTmsId());
                }
            });

            // Start dragging
            WatchlistItemView itemView = (WatchlistItemView) viewHolder.getBindable().getView();
            // Set once per holder at creation; the listener captures the holder, not a position.
            itemView.setOnDragStartListener(new WatchlistItemView.OnDragStartListener() {
                @Override
                public void onDragStart() {
                    // The drag only begins when the callback allows dragging the holder and its
                    // view is still a direct child of the helper's RecyclerView. A detached holder
                    // is ignored.
                    itemTouchHelper.startDrag(viewHolder);
                }
            });
        }

        return viewHolder;
    }
}
