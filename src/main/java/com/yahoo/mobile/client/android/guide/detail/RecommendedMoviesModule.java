/*
 * Shows up to three related titles as posters below a detail screen and reports them to analytics.
 * The image selector, image loader, tracker and navigator come from the hosting activity's
 * AppComponent at construction. bind stores the current title and its related list in fields,
 * fills the posters and logs an impression. Click listeners read those fields when tapped, so they
 * act on whatever the latest bind stored.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public final class RecommendedMoviesModule implements Bindable {

    private View view;
    private TextView titleText;
    private ImageView poster1;
    private ImageView poster2;
    private ImageView poster3;
    private Navigator2 videoNavigator;

    Tracker tracker;
    GsonExtendedMovie currentMovie;
    ArrayList<GsonBasicVideo> relatedVideos = new ArrayList<>();

    private ImageSelector.HalfWidthSelector imageSelector;
    private ImageLoader imageLoader;

    RecommendedMoviesModule(final ViewGroup parent) {
        this.view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_recommended_movies, parent, false);
        this.poster1 = (ImageView) view.findViewById(R.id.recommendation1);
        this.poster2 = (ImageView) view.findViewById(R.id.recommendation2);
        this.poster3 = (ImageView) view.findViewById(R.id.recommendation3);
        this.titleText = (TextView) view.findViewById(android.R.id.text1);

        // The parent must sit inside a BaseGuideActivity; otherwise this cast fails and
        // construction throws.
        final AppComponent appComponent = ((BaseGuideActivity) ContextUtils.getActivityFromView(parent))
                .component;

        imageSelector = new ImageSelector.HalfWidthSelector(appComponent.getWindowManager());
        imageLoader = appComponent.getImageLoader();
        tracker = appComponent.getTracker();
        videoNavigator = appComponent.getNavigator();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bind(Object data) {
        final GsonExtendedMovie movie = (GsonExtendedMovie) data;
        // A type that is neither a movie type nor "show" leaves the heading as an earlier bind set
        // it.
        if (MovieTypeFilter.MovieTypes.isMovieType(movie.getType())) {
            titleText.setText(view.getResources().getString(R.string.detail_title_related_movies));
        } else if ("show".equals(movie.getType())) {
            titleText.setText(view.getResources().getString(R.string.detail_title_related_shows));
        }

        currentMovie = movie;
        // The list is cleared and refilled in place rather than replaced, so related below and
        // every click listener point at this same list.
        relatedVideos.clear();
        relatedVideos.addAll(movie.getRelated());
        final List<GsonBasicVideo> related = relatedVideos;
        // INVISIBLE rather than GONE keeps each slot's space; with two related titles, the third
        // slot stays empty but still takes room.
        poster1.setVisibility(View.INVISIBLE);
        poster2.setVisibility(View.INVISIBLE);
        poster3.setVisibility(View.INVISIBLE);

        final int max = 3;
        // Only the first three entries get posters, yet clicks and tracking use the full list.
        for (int i = 0; i < related.size() && i < max; ++i) {
            final GsonBasicVideo video = related.get(i);

            ImageView poster = null;
            switch (i) {
                case 0:
                    poster = poster1;
                    break;
                case 1:
                    poster = poster2;
                    break;
                case 2:
                    poster = poster3;
                    break;
            }

            if (poster != null) {

                // Pick an image url and load it into the poster
                final String selectedUrl = imageSelector.selectUrl(video.getImages());
                imageLoader.loadWithFallback(poster, selectedUrl, video.getTitle());

                poster.setVisibility(View.VISIBLE);
                poster.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Selection is tracked only for "movie" and "show", compared ignoring
                        // case; other types skip tracking but still navigate.
                        if (currentMovie.getType().equalsIgnoreCase("movie")) {
                            tracker.trackMovieRelatedSelect(currentMovie, video);
                        } else if (currentMovie.getType().equalsIgnoreCase("show")) {
                            tracker.trackShowRelatedSelect(currentMovie, video);
                        }

                        // Opens the detail screen at the clicked title's position in the whole
                        // related list. indexOf matches by equals, so an equal entry earlier in
                        // the list yields that earlier index.
                        Navigator2.openDetail(ContextUtils.getActivityFromView(v),
                                related, related.indexOf(video), null);
                    }
                });
            }
        }

        // Joins every related id with commas. Ids 7, 9 and 12 give "7,9,12"; an empty list leaves
        // the empty string.
        String videoIds = "";
        for (int i = 0; i < relatedVideos.size(); i++) {
            videoIds += relatedVideos.get(i).getId();
            if (i < relatedVideos.size() - 1) {
                videoIds += ",";
            }
        }

        // The impression is logged once per bind, using the same case-insensitive type test as
        // click tracking.
        if (currentMovie.getType().equalsIgnoreCase("movie")) {
            tracker.trackMovieRelatedShow(currentMovie, videoIds);
        } else if (currentMovie.getType().equalsIgnoreCase("show")) {
            tracker.trackShowRelatedShow(currentMovie, videoIds);
        }
    }
}
