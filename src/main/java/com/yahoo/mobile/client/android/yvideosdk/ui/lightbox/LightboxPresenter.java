/*
 * Drives the lightbox list as a LightboxView. close wires a vertical RecyclerView to the adapter,
 * the scroll-aware player listener, an overlay fade and snapping; showVideos appends new videos,
 * and the scroll, error and orientation handlers move the list. findCurrentIndex picks the active
 * row, and getCurrentPresentation turns it into a Presentation through the AutoPlayManager, which
 * release and refresh act on.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.ui.android.CustomRecyclerView;
import com.yahoo.mobile.client.android.yvideosdk.ui.android.SnapOffsetCalculator;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.LightboxAdapter;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.SectionLoader;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.WindowedPresentation;

import java.util.List;

public final class LightboxPresenter implements LightboxView {
    private final FragmentActivity activity;
    final AutoPlayManager presentationRegistry;
    private final LightboxAdapter adapter;
    private final LightboxHelper orientationManager;
    private final SnapOffsetCalculator snapHelper;
    private CustomRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public LightboxPresenter(FragmentActivity activity, AutoPlayManager presentationRegistry,
                      LightboxAdapter adapter, LightboxHelper orientationManager) {
        this.activity = activity;
        this.presentationRegistry = presentationRegistry;
        this.adapter = adapter;
        this.orientationManager = orientationManager;
        this.snapHelper = new SnapOffsetCalculator();
    }

    @Override
    public int getCurrentIndex() {
        // Returns a layout resource id, not a list index; LightboxActivity passes it to
        // setContentView before calling close.
        return ResourceIds.LayoutIds.yahoo_videosdk_lightbox_activity;
    }

    @Override
    public void close() {
        // Needs the content view already set, since the recycler view is looked up on the
        // activity.
        recyclerView = (CustomRecyclerView) activity.findViewById(ResourceIds.ViewIds.yahoo_videosdk_lightbox_recycler_view);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // One listener serves both scroll and item touch events, and finds the current
        // presentation through getCurrentPresentation.
        ScrollAwarePlayerListener scrollListener = LightboxHelper.createScrollListener(presentationRegistry, new ScrollAwarePlayerListener.PlayerProvider() {
            @Override
            public Presentation getPresentation() {
                return getCurrentPresentation();
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnItemTouchListener(scrollListener);

        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                presentationRegistry.requestUpdate();

                // Fade the overlays of the visible items by their position
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = lm.findFirstVisibleItemPosition();
                int lastPos = lm.findLastVisibleItemPosition();
                int height = recyclerView.getHeight();

                for (int i = firstPos; i <= lastPos; i++) {
                    View child = lm.findViewByPosition(i);
                    View fadeOverlay = child.findViewById(ResourceIds.ViewIds.fade_overlay);
                    if (fadeOverlay != null) {
                        // Alpha follows each child's top as a fraction of list height: tops above
                        // 60 % give alpha 0, then alpha rises linearly to 1 at the bottom edge.
                        // With height 1000 and top 800, top is 0.8, progress is 1 - 0.2/0.4 = 0.5
                        // and alpha is 0.5.
                        float start = .60f;
                        float top = (float) child.getTop() / height;
                        float progress = top >= start ? (1f - ((float) top - start) / (1f - start)) : 1f;
                        fadeOverlay.setAlpha(1f - progress);
                    }
                }
            }
        });

        snapHelper.attachToRecyclerView(recyclerView);
        presentationRegistry.anchorView = recyclerView;
    }

    @Override
    public void showVideos(List<YVideo> videos) {
        final LightboxAdapter adapter = this.adapter;

        // dedupe list if the same video is passed multiple times
        videos.removeAll(adapter.getVideos());

        // removeAll above changes the caller's list in place and relies on YVideo equality. New
        // rows go after the existing sections: with sections A, B and input B, C, only C is added
        // at position 2 and one insertion is notified.
        final int startPosition = adapter.sections.size();
        for (YVideo video : videos) {
            adapter.sections.add(new SectionLoader(video,adapter.sectionSources));
        }
        adapter.notifyItemRangeInserted(startPosition, videos.size());

        // The activity finishes only when nothing new arrived and the adapter still has no items.
        if (videos.isEmpty() && this.adapter.getItemCount() == 0) {
            // Ok, we don't have any videos to show.
            activity.finish();
        }
    }

    @Override
    public void playVideo(String videoId) {
        // Scrolls to the item after the named video, whereas showError scrolls to the video
        // itself.
        recyclerView.smoothScrollToPosition(adapter.indexOfVideo(videoId) + 1);
    }

    @Override
    public void showError(String videoId) {
        recyclerView.smoothScrollToPosition(adapter.indexOfVideo(videoId));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The index is taken before the orientation changes so the same item can be scrolled back
        // to after the rebind. Landscape lays the list out horizontally with scrolling disabled;
        // portrait restores vertical scrolling.
        int position = findCurrentIndex();
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;

        int orientation = landscape ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
        layoutManager.setOrientation(orientation);

        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(position);

        recyclerView.scrollEnabled = !landscape;
    }

    @Override
    public void release() {
        // Only a WindowedPresentation is handled; null or any other presentation is ignored.
        Presentation presentation = getCurrentPresentation();
        if (presentation instanceof WindowedPresentation) {
            WindowedPresentation windowedPresentation = (WindowedPresentation) presentation;
            windowedPresentation.setControlsVisible(true);
            windowedPresentation.resumeViews();
        }
    }

    @Override
    public void refresh() {
        Presentation presentation = getCurrentPresentation();
        if (presentation instanceof WindowedPresentation) {
            ((WindowedPresentation) presentation).notifyPresented();
        }
    }

    Presentation getCurrentPresentation() {
        List<YVideo> videos = adapter.getVideos();
        if (!videos.isEmpty()) {
            int position = findCurrentIndex();

            // The range check covers NO_POSITION (-1), which findCurrentIndex returns when no row
            // is laid out, and any position outside the video list.
            if (position >= 0 && position < videos.size()) {
                YVideo video = videos.get(position);
                return presentationRegistry.findPresentation(video.getSiteId());
            }
        }

        return null;
    }

    /**
     * The first playing presentation in list order wins. Otherwise this falls back to layout
     * manager positions, using lm.findFirstCompletelyVisibleItemPosition() unless it is NO_POSITION.
     */
    private int findCurrentIndex() {
        List<YVideo> videos = adapter.getVideos();
        // Each lookup uses the video's site id; a presentation without a host counts as not
        // playing.
        for (int i = 0; i < videos.size(); i++) {
            YVideo video = videos.get(i);
            Presentation presentation = presentationRegistry.findPresentation(video.getSiteId());
            if (presentation != null &&
                    presentation.presentationHost != null &&
                    presentation.presentationHost.isPlaying()) {
                return i;
            }
        }

        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = lm.findFirstVisibleItemPosition();
        // When an item is taller than the list nothing is completely visible, so the partly
        // visible first item is kept; with no items both calls give NO_POSITION.
        int visibleVideo = lm.findFirstCompletelyVisibleItemPosition();

        if (visibleVideo != RecyclerView.NO_POSITION) {
            position = visibleVideo;
        }

        return position;
    }
}
