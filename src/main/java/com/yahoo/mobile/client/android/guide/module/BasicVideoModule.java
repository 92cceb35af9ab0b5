/*
 * Inflates one feed card holding a single image and binds a BasicVideoData to it. The image URL is
 * chosen from the video's image list. A tap first logs the click with the item's position, then
 * opens the video's detail screen. The image loader and navigation come from the hosting
 * activity's component, so the parent's activity must be a BaseActivity.
 */
package com.yahoo.mobile.client.android.guide.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.collection.BasicVideoAnalyticsClickListener;
import com.yahoo.mobile.client.android.guide.collection.BasicVideoData;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.inject.ActivityComponent;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

public class BasicVideoModule implements Bindable<BasicVideoData> {
    private final ImageView image;
    private final View rootView;
    private final ImageLoader imageLoader;
    private final NavigationFacade navigation;
    private ImageAdapter.FeedImageAdapter imageAdapter;
    private final BasicVideoAnalyticsClickListener clickListener;

    public BasicVideoModule(ViewGroup parent, BasicVideoAnalyticsClickListener clickListener) {
        this.clickListener = clickListener;
        // attachToRoot is false so the recycler attaches the view itself; parent supplies only the
        // layout params.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_entities,
                parent, false);
        image = (ImageView) rootView.findViewById(R.id.image1);
        // Built from the activity's WindowManager; bind later uses it to pick one URL from a
        // video's image list.
        imageAdapter = new ImageAdapter.FeedImageAdapter(ContextUtils.getActivity(parent).getWindowManager());

        ActivityComponent component = ((BaseActivity) ContextUtils.getActivity(parent)).getActivityComponent();
        imageLoader = component.imageLoader();
        navigation = component.navigationFacade();
    }

    @Override
    public void bind(final BasicVideoData data) {
        // A null data leaves the view as the previous bind left it. A data with no video hides the
        // image but keeps its layout space, because INVISIBLE is used rather than GONE.
        if (data != null) {
            final GsonBasicVideo video = data.getVideo();
            if (video != null) {
                image.setVisibility(View.VISIBLE);

                final String imageUrl = imageAdapter.selectUrl(video.getImages());
                imageLoader.loadWithFallback(image, imageUrl, video.getTitle());

                // The listener captures this bind's video and data, so a recycled view reports the
                // item bound most recently.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onVideoClick(video, data.getPosition());
                        navigation.openDetail(ContextUtils.getActivity(v), video);
                    }
                });

                rootView.setContentDescription(video.getTitle());
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View getView() {
        return rootView;
    }
}
