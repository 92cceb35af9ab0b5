/*
 * Shared base for clip cells: inflates the clip layout, finds its video, title, thumbnail and
 * play-button views, and connects them to a PagerVideoPresenter. bindClip chooses whether to show
 * the thumbnail, has the presenter create the player, records the display and sets the texts. It
 * also works out playAllowed and whether the play button shows, from the presenter's interaction
 * and shown state and its network policy. When the user starts playback, the callback clears the
 * thumbnail, hides the button and calls the subclass's onUserInteraction.
 */
package com.yahoo.mobile.client.android.guide.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.state.BundleCache;
import com.yahoo.mobile.client.android.guide.state.PagerVideoPresenter;
import com.yahoo.mobile.client.android.guide.support.NetworkUtils;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;

/**
 * Shared view and playback handling for clip layouts.
 */
public abstract class ClipViewHolder {
    /**
     * Either the presenter passed in or one this holder builds itself; each bindClip goes through
     * it.
     */
    public final PagerVideoPresenter player;

    private final FrameLayout videoContainer;
    public final ImageView playButton;
    private final TextView titleView;
    private final TextView subTitleView;
    private final View root;
    private final VideoPlayerManager videoPlayerManager;
    /**
     * Updated on each bindClip; the play callback reads it, so its breadcrumb names the clip bound
     * most recently.
     */
    public String currentVideoId;
    final ImageView thumbnail;
    /**
     * Set by bindClip; true only when autoplay is allowed and the presenter has not shown this
     * video yet.
     */
    public boolean playAllowed;

    public ClipViewHolder(ViewGroup parent, VideoPlayerManager videoPlayerManager, AutoPlayManager presenter) {
        // attachToRoot is false; the caller adds getView() to the parent.
        root = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_clip, parent, false);
        this.videoPlayerManager = videoPlayerManager;

        // Any other AutoPlayManager is ignored; building a new presenter requires the parent's
        // activity to cast to FragmentActivity.
        if (presenter instanceof PagerVideoPresenter) {
            this.player = (PagerVideoPresenter) presenter;
        } else {
            // Assumes the parent view belongs to a FragmentActivity; any other activity makes this
            // cast throw.
            this.player = new PagerVideoPresenter((FragmentActivity) ContextUtils.getActivityFromView(parent), new BundleCache());
        }

        videoContainer = (FrameLayout) root.findViewById(R.id.video_view);
        titleView = (TextView) root.findViewById(R.id.title);
        subTitleView = (TextView) root.findViewById(R.id.subTitle);
        playButton = (ImageView) root.findViewById(R.id.playButton);
        thumbnail = (ImageView) root.findViewById(R.id.video_thumbnail);
        videoContainer.setBackground(new ColorDrawable(Color.BLACK));
    }

    public View getView() {
        return root;
    }


    public final void bindClip(String videoId, String seasonNo, String episodeNo, String placeHolderUrl, String clipUrl) {
        currentVideoId = videoId;
        YCrashManager.leaveBreadcrumb("Loading Video: " + currentVideoId);

        Context c = thumbnail.getContext();

        // Interaction and policy are read once and used for the thumbnail, playAllowed and the
        // play button, so all three agree.
        boolean interacted = player.hasBeenInteracted(currentVideoId);
        int autoPlayPolicy = player.networkPolicy;
        if (canAutoPlay(c, interacted, autoPlayPolicy)) {
            // The thumbnail is only loaded when the clip may autoplay.
            Glide.with(c).load(placeHolderUrl).into(thumbnail);
        } else {
            // Clear any image previously loaded into the thumbnail
            Glide.clear(thumbnail);
        }

        player.createVideoPlayer(videoContainer, videoId, placeHolderUrl, clipUrl, new PagerVideoPresenter.VideoPlayCallback() {
            @Override
            public void onVideoPlay() {
                YCrashManager.leaveBreadcrumb("User interacted: " + currentVideoId);
                Glide.clear(thumbnail);
                setPlayButtonVisible(false);
                onUserInteraction();
            }
        });
        // The display is counted and saved on every bind, including rebinds of the same video.
        videoPlayerManager.incrementVideoDisplay(currentVideoId);
        videoPlayerManager.saveVideoDisplay();

        // Html.fromHtml(...).toString() strips markup; the season value goes to the subtitle and
        // the episode value to the title.
        subTitleView.setText(Html.fromHtml(seasonNo).toString());
        titleView.setText(Html.fromHtml(episodeNo).toString());

        // Playback may only be started later if autoplay is allowed and the video hasn't been shown yet.
        playAllowed = canAutoPlay(c, interacted, autoPlayPolicy) && !player.hasBeenShown(currentVideoId);

        // The button shows for a video that was already shown but never interacted with, so the
        // user can restart it.
        setPlayButtonVisible(player.hasBeenShown(currentVideoId) && !interacted);
    }

    /**
     * Policy 0 allows autoplay on any network, policy 1 only on an unmetered one, and any other
     * value never. A clip the user has interacted with never autoplays; for example, policy 1 on a
     * metered network returns false.
     */
    private static boolean canAutoPlay(Context c, boolean hasInteracted, int policy) {
        return !hasInteracted && (policy == 0 || policy == 1 && !NetworkUtils.isMetered(c));
    }

    /**
     * Invoked from the play callback after the thumbnail is cleared and the play button is hidden.
     */
    abstract public void onUserInteraction();

    public final void setPlayButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
