/*
 * Fills a movie detail row with popularity ratings, an MPAA rating image, quick-play subscription
 * links, the release year and the running time. The private constructor inflates the layout once
 * and hands the child views to RatingHandler and MpaaAdapter. bind then pushes one
 * GsonExtendedMovie's values into them. It can be called again for another movie, because every
 * optional view's visibility is reset on each call.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.watch.PlayerClickHandler;
import com.yahoo.mobile.client.android.guide.widget.QuickPlayView;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

public class RatingModule implements Bindable<GsonExtendedMovie> {

    View rootView;
    TextView durationView, releaseYearView;
    private final QuickPlayView quickPlayView;
    private final MpaaAdapter mpaaAdapter;
    private final RatingHandler ratingHandler;
    private final PlayerClickHandler clickHandler;

    /**
     * Inflates without attaching (false), so the caller decides where the root returned by getView
     * is placed; the click handler is kept for every later bind.
     */
    private RatingModule(ViewGroup viewParent, PlayerClickHandler clickHandler){
        rootView = LayoutInflater.from(viewParent.getContext()).inflate(R.layout.detail_module_rating, viewParent, false);
        durationView = (TextView) rootView.findViewById(R.id.duration);
        releaseYearView = (TextView) rootView.findViewById(R.id.release_year);
        quickPlayView = (QuickPlayView) rootView.findViewById(R.id.quick_play);

        TextView ratingView1 = (TextView) rootView.findViewById(R.id.rating_1);
        TextView ratingView2 = (TextView) rootView.findViewById(R.id.rating_2);
        ratingHandler = new RatingHandler(ratingView1, ratingView2);

        ImageView mpaaRating =(ImageView) rootView.findViewById(R.id.mpaa_rating);
        mpaaAdapter = new MpaaAdapter(mpaaRating);

        this.clickHandler = clickHandler;
    }

    /**
     * The only way to build the module, since the constructor is private.
     */
    public static RatingModule create(ViewGroup viewParent, PlayerClickHandler clickHandler){
       return new RatingModule(viewParent, clickHandler);
    }

    @Override
    public void bind(GsonExtendedMovie movie) {
        ratingHandler.bind(movie.getPopularity());
        mpaaAdapter.setRating(movie.getRating());
        quickPlayView.bind(movie.getSubscriptions(), clickHandler, "movie");

        // A null year hides the view; visibility is set on both branches so an earlier movie's
        // year does not stay visible after rebinding.
        boolean showReleaseYear = movie.getReleaseYear() != null;
        if (showReleaseYear) {
            releaseYearView.setText(movie.getReleaseYear());
        }
        releaseYearView.setVisibility(showReleaseYear ? View.VISIBLE : View.GONE);

        // Zero or negative durations count as unknown and hide the view; a duration of 95 is shown
        // as "95 mins".
        boolean showDuration = movie.getDuration() > 0;
        if (showDuration) {
            String formattedDuration = String.format("%s mins", movie.getDuration());
            durationView.setText(formattedDuration);
        }
        durationView.setVisibility(showDuration ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView() {
        return rootView;
    }
}
