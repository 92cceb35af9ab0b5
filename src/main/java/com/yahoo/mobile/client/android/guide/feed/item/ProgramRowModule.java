/*
 * Shows one row of 1, 2 or 3 program images from a card. The constructor chooses a layout by slot
 * count and collects that many image views; bind loads each program's image and installs its click
 * handler. A click logs the selection with the card's feed index and the program's position within
 * the whole card, then opens that program's detail screen. The image loader, navigation and
 * analytics all come from the hosting BaseActivity's component.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.inject.ActivityComponent;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * It will show 1, 2 or 3 programs depending on the number of elements.
 */
public class ProgramRowModule implements FeedAdapter.FeedViewHolder.FeedItem<FlattenedData.ProgramRowData> {
    private final View view;
    private final List<ImageView> imageViews;
    private final ImageLoader imageLoader;
    private ImageAdapter.FeedImageAdapter imageAdapter;

    private final Analytics analytics;
    private final NavigationFacade navigationFacade;
    /**
     * Analytics parameters supplied by the feed model at creation and sent with every selection
     * log from this row.
     */
    private final Map<String, Object> analyticsParams;

    private ProgramRowModule(ViewGroup parent, int elementCount, Map<String, Object> analyticsParams) {
        this.analyticsParams = analyticsParams;
        Context context = parent.getContext();
        int layoutId;
        // More than 2 selects the three-slot layout and exactly 2 the two-slot layout; anything
        // else, including 0, selects the one-slot layout.
        if (elementCount > 2) {
            layoutId = R.layout.module_feed_programs_3;
        } else if (elementCount > 1) {
            layoutId = R.layout.module_feed_programs_2;
        } else {
            layoutId = R.layout.module_feed_programs_1;
        }
        view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        imageViews = new ArrayList<>();
        addImageViews(elementCount);

        imageAdapter = new ImageAdapter.FeedImageAdapter(ContextUtils.getActivity(parent).getWindowManager());
        // The activity must be a BaseActivity, or this cast throws ClassCastException.
        ActivityComponent activityComponent =
                ((BaseActivity) ContextUtils.getActivity(parent)).getActivityComponent();
        imageLoader = activityComponent.getImageLoader();
        navigationFacade = activityComponent.getNavigationFacade();
        analytics = activityComponent.getAnalytics();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bind(final FlattenedData.ProgramRowData data) {
        List<GsonBasicVideo> elements = data.getElements();
        // Loops over the row's elements, so the element count must not exceed the number of
        // collected image views or get(i) throws; slots beyond the element count are left
        // untouched.
        for (int i = 0; i < elements.size(); i++) {
            // Position is counted within the whole card; for example, a start index of 3 and i = 1
            // give 4.
            final int position = data.getStartIndex() + i;
            final GsonBasicVideo video = elements.get(i);
            ImageView imageView = imageViews.get(i);
            imageView.setVisibility(View.VISIBLE);
            String url = imageAdapter.selectUrl(video.getImages());
            imageLoader.loadWithFallback(imageView, url, video.getTitle());
            // The listener captures this bind's data, video and position, so a recycled view
            // reports the program it was most recently bound to.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logFeedProgramSelect(analyticsParams, data.getCardIndex(),
                                            data.getCard(), video, position);
                    Activity activity = ContextUtils.getActivity(v);
                    navigationFacade.openDetail(activity, video);
                }
            });
            // Set inside the loop, so the row's description ends up as the title of the last
            // program in the row.
            view.setContentDescription(video.getTitle());
        }
    }

    /**
     * The second parameter, despite its name, is the slot count of 1 to 3 that
     * FeedViewHolderFactory passes in.
     */
    public static FeedAdapter.FeedViewHolder.FeedItem<? extends FlattenedData> create(ViewGroup parent, int position,
                                                                          Map<String, Object> analyticsParams) {
        return new ProgramRowModule(parent, position, analyticsParams);
    }

    private void addImageViews(int pos) {
        // Each check adds one more slot in order, so a count of 2 collects image1 and image2, and
        // a count of 0 collects none.
        if (pos > 0) {
            imageViews.add((ImageView) view.findViewById(R.id.image1));
        }
        if (pos > 1) {
            imageViews.add((ImageView) view.findViewById(R.id.image2));
        }
        if (pos > 2) {
            imageViews.add((ImageView) view.findViewById(R.id.image3));
        }
    }
}
