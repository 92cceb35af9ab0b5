/*
 * Renders one row of a list card's programs as up to three images. Each image loads a URL chosen
 * for the window and, on tap, records a tracking event and opens the program's detail screen. The
 * image count fixed at construction picks the layout and how many ImageViews are kept, and bind
 * fills them in order from the row's videos. Services come from the host BaseGuideActivity's
 * component.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.widget.NoLongClickListener;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A row of one to three program images of a list card
 */
public final class ProgramRowHolder implements FeedAdapter.FeedViewHolder.CardBinder {

    /* services */
    final Map<String, Object> options;
    final Tracker actions;
    private final ExperimentSettings pageTracker;
    private final GuideCore core;

    /* widgets */
    private final View rootView;
    /**
     * One ImageView per slot, in slot order; its size is the constructor's count capped at 3, or 0
     * when the count is 0 or less, and bind indexes it by video position.
     */
    private final List<ImageView> images;

    /* helpers */
    private ImageSelector.HalfWidthSelector windowHelper;
    private final ImageLoader imageLoader;
    final Navigator2 router;

    private ProgramRowHolder(final ViewGroup parent, int count, Map<String, Object> options) {
        this.options = options;
        final Context parentContext = parent.getContext();

        final int layout;
        // A count of 3 or more uses the three-image layout and 2 uses the two-image layout;
        // anything else, including 0 or a negative count, uses the single-image layout.
        if (count > 2) {
            layout = R.layout.module_feed_programs_3;
        } else if (count > 1) {
            layout = R.layout.module_feed_programs_2;
        } else {
            layout = R.layout.module_feed_programs_1;
        }
        rootView = LayoutInflater.from(parentContext).inflate(layout, parent, false);

        images = new ArrayList<>();
        // Ids are looked up only for slots the chosen layout has, so a count of 2 keeps image1 and
        // image2.
        if (count > 0) {
            images.add((ImageView) rootView.findViewById(R.id.image1));
        }
        if (count > 1) {
            images.add((ImageView) rootView.findViewById(R.id.image2));
        }
        if (count > 2) {
            images.add((ImageView) rootView.findViewById(R.id.image3));
        }

        windowHelper = new ImageSelector.HalfWidthSelector(ContextUtils.getActivityFromView(parent).getWindowManager());

        // The host activity must be a BaseGuideActivity; its component supplies the image loader,
        // navigator, tracker, experiment settings and core.
        final AppComponent serviceLocator = ((BaseGuideActivity) ContextUtils.getActivityFromView(parent)).component;
        this.imageLoader = serviceLocator.getImageLoader();
        this.router = serviceLocator.getNavigator();
        this.actions = serviceLocator.getTracker();
        this.pageTracker = serviceLocator.getExperimentSettings();
        this.core = serviceLocator.getGuideCore();
    }

    @Override
    public final void bind(Object binder) {
        final FeedItem.VideoListItem listItem = (FeedItem.VideoListItem) binder;
        final List<GsonBasicVideo> videos = listItem.videos;
        // Precondition: the row holds no more videos than this holder has images, since images.get
        // is indexed by j; setFeed's split keeps every row at 3 or fewer.
        for (int j = 0; j < videos.size(); j++) {
            // position offsets j by the row's pageIndex, so with pageIndex 2 a three-image row
            // reports 2, 3 and 4.
            final int position = listItem.pageIndex + j;
            final GsonBasicVideo video = videos.get(j);
            final ImageView imageView = images.get(j);
            // Each filled slot is set visible; slots beyond the row's video count are left
            // unchanged.
            imageView.setVisibility(View.VISIBLE);
            final String selectedImageUrl = windowHelper.selectUrl(video.getImages());
            imageLoader.loadWithFallback(imageView, selectedImageUrl, video.getTitle());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actions.trackFeedProgramSelect(options, listItem.count, listItem.card, video, position);

                    // Detail opens on the card's full program list, not just this row, starting at
                    // the tapped video's index. indexOf returns the first equal element, so a
                    // repeated video opens at its first occurrence.
                    final List<GsonBasicVideo> programs = listItem.card.getData().getElements();
                    Navigator2.openDetail(ContextUtils.getActivityFromView(view), programs, programs.indexOf(video), null);
                }
            });
            // This is set once per video, so the row's description ends up as the last video's
            // title.
            rootView.setContentDescription(video.getTitle());

            video.getId();
            video.getTitle();

            imageView.setOnLongClickListener(new NoLongClickListener());
        }
    }

    @Override
    public final View getView() {
        return rootView;
    }

    public static FeedAdapter.FeedViewHolder.CardBinder<? extends FeedItem> create(ViewGroup parent, int videoCount, Map<String, Object> c) {
        return new ProgramRowHolder(parent, videoCount, c);
    }
}
