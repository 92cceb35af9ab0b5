/*
 * Holds the widgets and helpers of the movie detail screen and reacts to list scrolling. The
 * constructor takes the container, adapter, recycled view pool and system bar helper, gets a video
 * player from the cache, and records the screen width. The image loader and image selector are
 * filled in afterwards by the members injector. The remaining widget fields start null and are
 * assigned elsewhere. The darkening scroll listener maps how far the first row has scrolled off to
 * a darkness from 0 to 255, and fades the services view inversely. The spacing decoration pads
 * every row except the first, doubling the bottom padding of the last.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.detail.IntroDialog;
import com.yahoo.mobile.client.android.guide.detail.MovieDetailAdapter;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide_ui.widget.DarkeningFrameLayout;
import com.yahoo.mobile.client.android.guide_ui.widget.ServicesView;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

/** Presentation components and user interaction event handlers for movie details. */
public final class MovieDetailView {
    /** Model data */
    public final MovieDetailAdapter model;

    /**
     * Pool of recycled item views, shared with whoever supplies it.
     */
    public final RecyclerView.RecycledViewPool recycledViewPool;


//region APPEARANCE

    public final SystemBarOffsets layoutHelper;

//endregion

//region CONTENT

    public ViewGroup container;


    /**
     * Null until assigned. The darkening listener reads its layout manager, which it casts to
     * LinearLayoutManager.
     */
    public RecyclerView recyclerView;

    public ServicesView servicesView;

    public ItemSpacingDecoration itemDecoration;

    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Darkness scales with how much of the first row is hidden. Once any later row is the first
     * visible one, darkness is full at 255.
     */
    public RecyclerView.OnScrollListener darkeningScrollListener =
        new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalScrolled = 0;
                // When nothing is visible this returns -1, which falls through to the else branch.
                // There findViewByPosition returns null and the frame is skipped.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    totalScrolled = 255;
                } else {
                    View firstRow = linearLayoutManager.findViewByPosition(0);
                    // An absent or zero-height row would fail or divide by zero, so this frame is
                    // skipped and the previous darkness stays.
                    if (firstRow == null || firstRow.getHeight() == 0) {
                        return;
                    }
                    // For a row 400 pixels high with its top at -100, the result is 100 × 255 /
                    // 400 = 63.
                    totalScrolled = (int)(-firstRow.getTop() * 255f / firstRow.getHeight());
                }
                // Clamped to 0–255, since overscroll can push the top above zero or beyond the
                // row's height.
                totalScrolled = Math.min(255, Math.max(0, totalScrolled));
                darkeningLayout.darken(totalScrolled);
                // The services view fades inversely. A darkness of 63 gives (255 − 63) / 255 ≈
                // 0.75, and 255 gives 0, fully transparent.
                float alpha = (255f - totalScrolled )/255;
                servicesView.setAlpha(alpha);
            }
    };

    public DarkeningFrameLayout darkeningLayout;

    /** Image within the list that intros the show */
    public ImageView posterView;

//endregion

//region BEHAVIOR

    public LinearLayoutManager layoutManager;

//endregion

//region DEPENDENCIES

    public ImageLoader imageLoader;

    /**
     * Package-private and set by the members injector. The presenter uses it to choose the poster
     * URL.
     */
    ImageSelector imageHelper;

    final BaseGuideActivity host;

    public IntroDialog loadingOverlay;

    public AutoPlayManager videoPlayer;

    /**
     * Read by the presenter as the square side when loading the poster.
     */
    final int screenWidth;
//endregion

    public MovieDetailView(ViewGroup container, MovieDetailAdapter model, SystemBarOffsets layoutHelper, WindowManager windowManager, BaseGuideActivity activity, VideoPresenterCache videoPlayerFactory, RecyclerView.RecycledViewPool recycledPool) {
        this.container = container;
        this.model = model;
        this.layoutHelper = layoutHelper;
        this.recycledViewPool = recycledPool;

        // Obtained from the cache per activity instead of being constructed here.
        videoPlayer = videoPlayerFactory.getOrCreatePresenter(activity);

        // The display size is read once, so the stored width does not follow later rotation.
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        host = activity;
    }

    /**
     * Inner, not static, because it needs the container's resources. Create it only after
     * container is set.
     */
    public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int horizontalMargin;
        private int innerSpacing;

        public ItemSpacingDecoration() {
            Resources resources = container.getContext().getResources();
            horizontalMargin = resources.getDimensionPixelSize(R.dimen.fuji_activity_horizontal_margin);
            innerSpacing = resources.getDimensionPixelSize(R.dimen.feed_inner_half_spacing);
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Spacing is applied through each child's padding and background rather than through
            // outRect.
            final int index = parent.getChildAdapterPosition(view);
            // Index of the last adapter item. For 8 items it is 7, which gets double bottom
            // padding.
            final int groupIndex = state.getItemCount() - 1;
            switch (index) {
                // The top row (position 0) gets no padding and a transparent background.
                case 0:
                    view.setPadding(0, 0, 0, 0);
                    view.setBackgroundColor(0);
                    break;
                default:
                    view.setPadding(horizontalMargin, innerSpacing, horizontalMargin,
                            groupIndex == index ? innerSpacing * 2 : innerSpacing);
                    view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));
                    break;
            }
        }
    }
}
