package com.yahoo.mobile.client.android.guide.support;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.yahoo.mobile.client.android.guide.viewholder.ClipViewHolder;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

/**
 * This class defines the action to take when the user has scrolled new items into view.
 *
 * Newly visible items that have their play button shown will have a ghost-in animation
 * applied to their play button, and its tracker will be told that the play button is visible now.
 */

public abstract class OvershootOnScrollListener extends RecyclerView.OnScrollListener {

    private AutoPlayManager controller;

    public OvershootOnScrollListener(AutoPlayManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Runs on every scroll event, before the direction check, so backward scrolls reach it
        // too.
        controller.requestUpdate();

        // Only forward scrolls animate. Negative or zero deltas skip the item pass.
        if (dx > 0 || dy > 0) {
            // Scrolling forward, ie scrolling down on a vertical list or right on a horizontal
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                int firstPos = lm.findFirstCompletelyVisibleItemPosition();
                View lastView = lm.findViewByPosition(lm.findLastCompletelyVisibleItemPosition());
                // Set to -1 when no view is found, which makes the range check below fail.
                int lastPos = lastView == null ? -1 : lm.getPosition(lastView);

                // Needs at least two positions, and a single item is skipped. For example, first 3
                // and last 6 visits 3, 4, 5 and 6.
                if (firstPos < lastPos) {
                    for (int i = firstPos; i <= lastPos; i++) {
                        ClipViewHolder holder = getItemViewHolder(recyclerView, i);
                        if (holder != null) {
                            if (holder.playAllowed) {
                                holder.setPlayButtonVisible(true);
                                // Starts three button widths to the left and fully transparent,
                                // then slides in over 500 ms with overshoot tension 1. A 40 px
                                // button starts at -120 px.
                                holder.playButton.setTranslationX(-3 * holder.playButton.getWidth());
                                holder.playButton.setAlpha(0);
                                holder.playButton.animate()
                                        .translationX(0)
                                        .alpha(1)
                                        .setInterpolator(new OvershootInterpolator(1))
                                        .setDuration(500);
                                // Cleared so the same holder is not animated again on later
                                // scrolls until playAllowed is set again.
                                holder.playAllowed = false;

                                // Records that this holder's current video has had its play button
                                // shown.
                                holder.player.videoShown.put(holder.currentVideoId, true);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the view holder at the given position, or null if there is none to animate.
     *
     * @param parent The RecyclerView of interest that will be scrolled
     * @param childPosition The position within the parent for which a view holder is requested
     */
    public abstract ClipViewHolder getItemViewHolder(RecyclerView parent, int childPosition);
}
