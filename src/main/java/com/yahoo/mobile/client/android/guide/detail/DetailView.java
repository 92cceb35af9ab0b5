/*
 * Builds and drives the detail screen's views. It inflates the detail layout into a given
 * container, sets up a vertical list that pads and colours each item, and, as the list scrolls,
 * darkens the layer behind it and fades the services strip. The constructor wires the layout, but
 * the image loader and image adapter are filled in by injection afterwards, so bindMovie, which
 * uses them, has to come after that step. bindMovie gives the movie to the list adapter, loads the
 * background image and fills the services view.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.inject.PerDetail;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide.widget.ActionBarCrossFadeGradient;
import com.yahoo.mobile.client.android.guide.widget.DarkeningFrameLayout;
import com.yahoo.mobile.client.android.guide.widget.ServicesView;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import javax.inject.Inject;

/**
 * View class that specifically deal with pure views on the detail page without logics binding to them
 */
@PerDetail
public class DetailView {

    /**
     * Both this field and imageAdapter are package-private so the members injector can assign them
     * after the constructor returns; they are still null while the constructor runs.
     */
    @Inject
    ImageLoader imageLoader;

    @Inject
    ImageAdapter imageAdapter;

    private RecyclerView recyclerView;

    private final DetailAdapter detailAdapter;

    private final FullBleedHelper fullBleedHelper;

    ServicesView services;

    private ImageView backgroundImage;

    private DarkeningFrameLayout darkeningLayout;

    /**
     * Width of the default display in pixels, read once in the constructor and later passed as the
     * square side for the background image load.
     */
    private final int screenWidth;

    @Inject
    public DetailView(ViewGroup container, DetailAdapter detailAdapter, FullBleedHelper fullBleedHelper,
            WindowManager windowManager) {
        this.detailAdapter = detailAdapter;
        this.fullBleedHelper = fullBleedHelper;
        // With attachToRoot set to true, inflate returns the container itself, so the lookups
        // below search the whole container.
        final View root = LayoutInflater.from(container.getContext()).inflate(R.layout.module_detail, container, true);
        final ActionBarCrossFadeGradient crossFadeGradient = (ActionBarCrossFadeGradient) root.findViewById(
                R.id.crossFadeGradient);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        backgroundImage = (ImageView) root.findViewById(R.id.bg_image);
        darkeningLayout = (DarkeningFrameLayout) root.findViewById(R.id.darkening_container);
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        screenWidth = screenSize.x;
        setupRecycler(container, detailAdapter);
        bindServices(root);
        recyclerView.addOnScrollListener(crossFadeGradient.getOnScrollListener());
        // The cross-fade listener is added before the scrim listener, so on each scroll it is
        // notified first.
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void bindServices(View root) {
        services = (ServicesView) root.findViewById(R.id.service_view);
        fullBleedHelper.applyViewTopMargin(services);
    }

    private void setupRecycler(ViewGroup container, DetailAdapter detailAdapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new BackgroundItemDecoration());
        recyclerView.setAdapter(detailAdapter);
    }

    /**
     * Spaces list items by setting each child's own padding and background; outRect is left at
     * zero.
     */
    private class BackgroundItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalMargin;

        private int innerSpacing;

        BackgroundItemDecoration() {
            Resources resources = recyclerView.getContext().getResources();
            horizontalMargin = resources.getDimensionPixelSize(R.dimen.fuji_activity_horizontal_margin);
            innerSpacing = resources.getDimensionPixelSize(R.dimen.feed_inner_half_spacing);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.c(view);
            final int lastPosition = state.d() - 1;
            switch (position) {
                case 0:
                    // the first card does not include background
                    view.setPadding(0, 0, 0, 0);
                    view.setBackgroundColor(Color.TRANSPARENT);
                    break;
                default:
                    // the last view gets twice the horizontal margin as bottom space
                    int bottomSpacing = lastPosition == position ? horizontalMargin * 2 : innerSpacing;
                    // With a 16 px horizontal margin and 4 px inner spacing, a middle card gets
                    // padding 16, 4, 16, 4, and the card at lastPosition gets 16, 4, 16, 32.
                    view.setPadding(horizontalMargin, innerSpacing, horizontalMargin, bottomSpacing);
                    // Feed background color
                    view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));
                    break;
            }
        }
    }

    /**
     * Maps darkness from 0 to 255 onto the services view's opacity in reverse. At 0 the services
     * view is fully opaque, at 255 it is invisible, and at 128 its opacity is about 0.5.
     */
    private void updateScrim(int alpha) {
        darkeningLayout.setDarkness(alpha);
        services.setAlpha((255.0f - alpha) / 255.0f);
    }

    public void refresh() {
        // Does nothing when the recycler or its adapter is absent.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    void bindMovie(GsonExtendedMovie movie, int position) {
        detailAdapter.setMovie(movie, position);
        // These keys are options for imageLoader.load: an error drawable, a gradient flag set to
        // 1, and the screen width as the square side.
        final Bundle backgroundImageOptions = new Bundle();
        backgroundImageOptions.putInt("errorResId", R.drawable.no_image_page);
        backgroundImageOptions.putInt("addDetailGradient", 1);
        backgroundImageOptions.putInt("squareSide", screenWidth);
        imageLoader.load(backgroundImage, imageAdapter.selectUrl(movie.getImages()), backgroundImageOptions);
        services.setServices(movie.getServices());
    }

    /**
     * Computes the darkness from how far the first item has scrolled. When j() on the layout
     * manager is above zero, the darkness is the full 255. Otherwise the view from c(0) is used:
     * with a height of 400 and a top of -100, alpha = 100 * 255 / 400 = 63.75, truncated to 63. A
     * zero height returns early so there is no division by zero, and the clamp turns a positive
     * top into 0.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int alpha = 0;
            if (layoutManager.j() > 0) {
                alpha = 255;
            } else {
                View header = layoutManager.c(0);
                if (header.getHeight() == 0) {
                    return;
                }
                alpha = (int) (-header.getTop() * 255.0f / header.getHeight());
            }
            alpha = Math.min(255, Math.max(0, alpha));
            updateScrim(alpha);
        }
    };
}
