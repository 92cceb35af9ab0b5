/*
 * Turns a movie's related videos into up to three tappable images. The constructor inflates the
 * layout and takes the image configuration and the image loader from the component of the hosting
 * activity, which must be a BaseActivity for the cast to succeed. Each bind copies the related
 * list into the module's own list and redraws all three slots, so the module can be rebound to
 * another movie.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.inject.ActivityComponent;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.ArrayList;
import java.util.List;

/**
 * This module shows up to three related videos in ImageViews. When one of the views is clicked,
 * a new DetailActivity is opened with the related GsonBasicVideo.
 */
public class RelatedMovieModule implements Bindable<GsonExtendedMovie> {

    private View rootView;
    private ImageView recommendation1, recommendation2, recommendation3;
    private ImageLoader imageLoader;
    private ImageAdapter.FeedImageAdapter imageAdapter;

    /**
     * Reused across binds: it is cleared and refilled each time rather than replaced.
     */
    ArrayList<GsonBasicVideo> recommendations = new ArrayList<>();

    RelatedMovieModule(ViewGroup parentView) {
        rootView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.module_recommended_movies, parentView, false);
        recommendation1 = (ImageView) rootView.findViewById(R.id.recommendation1);
        recommendation2 = (ImageView) rootView.findViewById(R.id.recommendation2);
        recommendation3 = (ImageView) rootView.findViewById(R.id.recommendation3);

        ActivityComponent component = ((BaseActivity)(ContextUtils.getActivity(parentView))).getActivityComponent();

        imageAdapter = new ImageAdapter.FeedImageAdapter(component.imageConfig());
        imageLoader = component.imageLoader();
    }

    @Override
    public void bind(GsonExtendedMovie movie) {
        recommendations.clear();
        // getRelated must not return null, since ArrayList.addAll throws on a null collection.
        recommendations.addAll(movie.getRelated());
        showRecommendations(recommendations);
    }

    @Override
    public View getView() {
        return rootView;
    }

    private void showRecommendations(List<GsonBasicVideo> related) {
        final int MAX_NUMBER_OF_RECOMMENDATIONS = 3;
        // Every slot is blanked first so a movie with fewer related videos shows no stale image or
        // click target from the previous bind; with two related videos, slots one and two are
        // filled and slot three stays empty and unclickable.
        for (ImageView slot : new ImageView[]{recommendation1, recommendation2, recommendation3}) {
            slot.setImageDrawable(null);
            slot.setOnClickListener(null);
        }
        // Stops at the smaller of the list size and three, so extra related videos are ignored and
        // an empty list leaves all slots blank.
        for (int index = 0; index < related.size() && index < MAX_NUMBER_OF_RECOMMENDATIONS; index++) {
            final GsonBasicVideo video = related.get(index);
            ImageView target = null;
            switch (index){
                case 0:
                    target = recommendation1;
                    break;
                case 1:
                    target = recommendation2;
                    break;
                case 2:
                    target = recommendation3;
                    break;
            }
            if (target != null) {
                // The adapter picks one URL from the video's image set, and the title is passed to
                // the loader as its fallback.
                String imageUrl = imageAdapter.selectUrl(video.getImages());
                imageLoader.loadWithFallback(target,imageUrl,video.getTitle());
                // The video is captured once per iteration, and the activity is looked up from the
                // clicked view at click time.
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = ContextUtils.getActivity(v);
                        activity.startActivity(DetailActivity.createIntent(activity, video));
                    }
                });
            }
        }
    }

}
