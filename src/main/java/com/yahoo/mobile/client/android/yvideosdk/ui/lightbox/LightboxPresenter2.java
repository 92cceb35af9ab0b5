/*
 * Drives the lightbox screen's video list. close() looks up the RecyclerView and attaches the
 * adapter, a layout manager whose orientation follows the device, and a scroll listener. It also
 * hands the list to the pager model as its anchor. Later calls use that wiring to scroll to a
 * video, append videos, or rebuild the list after rotation. getPresentation() picks the active
 * presentation, which refresh() and release() use to fade the chrome of its video and primary
 * views out or back in.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.LightboxPager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.ui.AdControlsView;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlaybackControls;
import com.yahoo.mobile.client.android.yvideosdk.ui.android.CustomRecyclerView;
import com.yahoo.mobile.client.android.yvideosdk.ui.android.PreCachingLayoutManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.AutoplayLightboxPresentation;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;

import java.util.List;

public final class LightboxPresenter2 implements LightboxAdapter.ItemClickListener, LightboxView {

    private final android.support.v4.app.FragmentActivity activity;
    private final LightboxPager model;
    private final LightboxAdapter adapter;
    private final LightboxHelper helper;

    /**
     * Both stay null until close() runs. playVideo, showError and onConfigurationChanged
     * dereference them, so close() has to come first.
     */
    private CustomRecyclerView recyclerView;
    private PreCachingLayoutManager layoutManager;

    public LightboxPresenter2(android.support.v4.app.FragmentActivity activity, AutoPlayManager autoPlayManager,
                              LightboxAdapter adapter, LightboxHelper helper) {

        // The cast throws ClassCastException unless the manager passed in is a LightboxPager.
        this.model = (LightboxPager) autoPlayManager;
        this.activity = activity;
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public int getCurrentIndex() {
        return R.layout.yahoo_videosdk_lightbox_activity;
    }

    @Override
    public void refresh() {
        // Nothing happens when no presentation is found. Otherwise both views redraw with
        // refreshBitmap(false) and are cast to their control types, so they must be a
        // PlaybackControls and an AdControlsView.
        AutoplayLightboxPresentation presentation = getPresentation();
        if (presentation != null) {
            presentation.videoPresentation.refreshBitmap(false);
            presentation.primaryPresentation.refreshBitmap(false);

            ((PlaybackControls) presentation.videoPresentation.view).fadeOutChrome();
            ((AdControlsView) presentation.primaryPresentation.view).fadeOutChrome();
        }
    }

    @Override
    public void release() {
        // Reverses refresh(): the same two views fade their chrome back in, and again nothing
        // happens without a presentation.
        AutoplayLightboxPresentation presentation = getPresentation();
        if (presentation != null) {
            ((PlaybackControls) presentation.videoPresentation.view).fadeInChrome();
            ((AdControlsView) presentation.primaryPresentation.view).fadeInChrome();
        }
    }

    @Override
    public void onItemClicked() {
        getPresentation().prepare();
    }

    @Override
    public void showVideos(List<YVideo> videos) {

        // If it's already in Lightbox, then delete them.
        videos.removeAll(adapter.videos);

        // Append the list
        int offset = adapter.videos.size();
        // The caller's list is changed in place, and offset marks where the new run starts. For
        // example, with 3 videos held and [b, d, e] passed where b is already held, d and e land
        // at positions 3 and 4, and only that range is announced.
        adapter.videos.addAll(videos);
        adapter.notifyItemRangeInserted(offset, videos.size());
    }

    @Override
    public void playVideo(String videoId) {
        recyclerView.smoothScrollToPosition(adapter.indexOfVideo(videoId) + 1);
    }

    @Override
    public void showError(String videoId) {
        recyclerView.smoothScrollToPosition(adapter.indexOfVideo(videoId));
    }

    /**
     * While the model is enabled this returns its primary presentation; otherwise it asks the
     * model for the presentation now visible.
     */
    public AutoplayLightboxPresentation getPresentation() {
        AutoplayLightboxPresentation presentation = model.primaryPresentation;
        return !model.enabled ? model.findVisiblePresentation() : presentation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Reset the layout manager, recyclerview, layout orientation, and keep a reference to the last played video.

        int lastVisiblePos = 0;

        // lastVisiblePos stays 0, the first item, unless the presentation, its host and the host's
        // video info are all present.
        Presentation presentation = getPresentation();
        if (presentation != null && presentation.presentationHost != null && presentation.presentationHost.videoInfo != null) {
            String video = presentation.presentationHost.videoInfo.getVideoId();
            lastVisiblePos = adapter.indexOfVideo(video);
        }

        // Set the new orientation and swiping.
        int orientation = toLayoutOrientation(newConfig.orientation);
        // scrollEnabled is true only for the vertical layout, which is used in portrait.
        layoutManager.setOrientation(orientation);
        // Setting the adapter again makes the RecyclerView drop its current item views and lay
        // them out afresh under the new orientation, before jumping back to the saved position.
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(lastVisiblePos);
        recyclerView.scrollEnabled = (orientation == LinearLayoutManager.VERTICAL);
    }

    @Override
    public void close() {
        // Looks the list up in the activity's current layout, so the activity's content view must
        // already be set.
        recyclerView = (CustomRecyclerView) activity.findViewById(R.id.yahoo_videosdk_lightbox_recycler_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(adapter);
        // Item clicks come back to onItemClicked, which prepares the current presentation.
        adapter.itemClickListener = this;

        // Create a scroll listener for the RecyclerView
        ScrollAwarePlayerListener scrollListener = LightboxHelper.createScrollListener(model, new ScrollAwarePlayerListener.PlayerProvider() {
            @Override
            public Presentation getPresentation() {
                return LightboxPresenter2.this.getPresentation();
            }
        });

        int orientation = toLayoutOrientation(activity.getResources().getConfiguration().orientation);
        layoutManager = new PreCachingLayoutManager(activity, orientation, false);
        recyclerView.setLayoutManager(layoutManager);
        // The same listener object receives both touch and scroll events.
        recyclerView.addOnItemTouchListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.scrollEnabled = (orientation == LinearLayoutManager.VERTICAL);

        model.anchorView = recyclerView; // little-bit of DI here
    }

    /**
     * Landscape maps to a horizontal list. Portrait and any other value, such as undefined, map to
     * vertical.
     */
    private static int toLayoutOrientation(int Orientation) {
        return (Orientation == Configuration.ORIENTATION_LANDSCAPE) ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
    }
}
