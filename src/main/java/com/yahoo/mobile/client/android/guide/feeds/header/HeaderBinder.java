/*
 * Builds a feed header. inflateInto inflates the configured layout into a container and keeps its
 * darkening frame. It then runs each renderer in list order against that container, passing the
 * header and layout params. The scroll listener later darkens that frame as the list scrolls.
 * inflateInto must therefore run before any scroll event reaches the listener, since the listener
 * uses the frame that inflateInto looked up.
 */
package com.yahoo.mobile.client.android.guide.feeds.header;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_ui.widget.DarkeningFrameLayout;

import java.util.List;

public final class HeaderBinder {

    public final List<HeaderRenderer<GsonFeeds.Header>> renderers;
    private final HeaderState headerState;
    protected final GsonFeeds.Header header;
    public final HeaderLayoutParams layoutParams;

    /**
     * Set by inflateInto and darkened by the scroll listener on each scroll.
     */
    private DarkeningFrameLayout darkeningLayout;

    public HeaderBinder(
            HeaderLayoutParams headerLayoutParams,
            HeaderState headerState,
            GsonFeeds.Header header,
            List<HeaderRenderer<GsonFeeds.Header>> renderers) {
        this.headerState = headerState;
        this.header = header;
        this.layoutParams = headerLayoutParams;
        this.renderers = renderers;
    }

    /**
     * Maps the scroll position to a darkness from 0 to 255 for the header frame. The cast assumes
     * the RecyclerView uses a LinearLayoutManager.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                // Past the first item, darken to the max
                final float fraction = Math.min(1f, (float) Integer.MAX_VALUE / layoutParams.imageHeight);
                final int darkness = (int) (fraction * 255f);
                darkeningLayout.darken(darkness);
            } else {
                // Figure out the current position of the first item
                final View view = layoutManager.findViewByPosition(0);
                if (view != null) {
                    final int height = view.getHeight();
                    // A first item with zero height has not been laid out yet, so no darkness is
                    // applied.
                    if (height != 0) {
                        // Darkness grows with how far the first item has scrolled above the top.
                        // For example, a top of -150 with imageHeight 300 gives 0.5 and darkness
                        // 127, and a top of -300 or less gives 255.
                        final float fraction = Math.min(1f, (float) -view.getTop() / layoutParams.imageHeight);
                        final int darkness = (int) (fraction * 255f);
                        darkeningLayout.darken(darkness);
                    }
                }
            }
        }
    };

    public void inflateInto(ViewGroup container) {
        // Passing attachToRoot as true adds the layout to the container, so the returned view is
        // the container and the id lookup searches it.
        final View view = LayoutInflater.from(container.getContext())
                .inflate(layoutParams.layoutRes, container, true);

        darkeningLayout = (DarkeningFrameLayout) view.findViewById(R.id.darkeningContainer);

        // Each renderer finds its own views by id in the container, so the inflated layout must
        // contain those ids.
        for (HeaderRenderer<GsonFeeds.Header> renderer : renderers) {
            renderer.render(container, header, layoutParams);
        }
    }
}
