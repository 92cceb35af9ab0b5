/*
 * Builds the ratings strip of a movie detail screen. It inflates one layout once and keeps the
 * views it needs, then fills them from a GsonExtendedMovie on each bind. bind runs four
 * independent steps: review scores, the MPAA badge, the quick-play control, and the release year
 * and running time. Each step sets the visibility of its own views, so a reused module never keeps
 * values from an earlier movie. Score routing is delegated to RatingViewBinder, and the
 * PlayerLauncher given at creation is passed on to the quick-play view.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.player.PlayerMerger;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;
import com.yahoo.mobile.client.android.guide.widget.QuickPlayView;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;

import java.util.List;

public final class MovieRatingModule implements Bindable {

    final private PlayerMerger subscriptionMapper = new PlayerMerger();

    View view;
    TextView durationText;
    TextView releaseYearText;
    private final QuickPlayView quickPlayView;
    private final RatingViewBinder ratingViews;
    private final ImageHolder mpaaViews;
    private final PlayerLauncher moduleCallbacks;

    /**
     * Inflates without attaching to parent (the false argument), so the caller adds the view;
     * instances are made only through create.
     */
    private MovieRatingModule(final ViewGroup parent,
            final PlayerLauncher moduleCallbacks) {
        this.view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_module_rating, parent, false);
        durationText = (TextView) view.findViewById(R.id.duration);
        releaseYearText = (TextView) view.findViewById(R.id.release_year);

        quickPlayView = (QuickPlayView) view.findViewById(R.id.quick_play);

        final TextView rating1 = (TextView) view.findViewById(R.id.rating_1);
        final TextView rating2 = (TextView) view.findViewById(R.id.rating_2);
        ratingViews = new RatingViewBinder(rating1, rating2);

        final ImageView mpaaRating = (ImageView) view.findViewById(R.id.mpaa_rating);
        mpaaViews = new ImageHolder(mpaaRating);

        this.moduleCallbacks = moduleCallbacks;
    }

    public static MovieRatingModule create(final ViewGroup parent,
            final PlayerLauncher moduleCallbacks) {
        return new MovieRatingModule(parent, moduleCallbacks);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bind(final Object data) {
        // data must be a GsonExtendedMovie; any other type fails this cast with a
        // ClassCastException.
        GsonExtendedMovie extendedMovie = (GsonExtendedMovie) data;

        // Prefer Rotten Tomatoes critic/fan scores, fall back to the IMDb score
        List<GsonExtendedMovie.RatingService> popularity = extendedMovie.getPopularity();
        if (popularity != null && !popularity.isEmpty()) {
            GsonExtendedMovie.RatingService rtService = RatingViewBinder.findService(popularity, "rt");
            GsonExtendedMovie.RatingService imdbService = RatingViewBinder.findService(popularity, "imdb");
            // Rotten Tomatoes wins whenever it has ratings, even if an IMDb entry is also present;
            // IMDb is used only when the rt entry is missing or has no ratings.
            if (RatingViewBinder.hasRatings(rtService)) {
                RatingDisplay criticRating = RatingDisplay.RatingFactory.create(rtService, "critic_review");
                ratingViews.bindRating(ratingViews.firstView, criticRating);
                RatingDisplay fanRating = RatingDisplay.RatingFactory.create(rtService, "fan_reviews");
                // With a critic score, the slots show critic then fan. Without one, the fan rating
                // overwrites the first slot and the second is hidden, so the movie shows one score
                // instead of an empty first slot.
                if (criticRating != null && criticRating.hasScore()) {
                    ratingViews.bindRating(ratingViews.secondView, fanRating);
                } else {
                    ratingViews.bindRating(ratingViews.firstView, fanRating);
                    ratingViews.secondView.setVisibility(View.GONE);
                }
            } else if (RatingViewBinder.hasRatings(imdbService)) {
                RatingDisplay imdbRating = RatingDisplay.RatingFactory.create(imdbService, "review");
                ratingViews.bindRating(ratingViews.firstView, imdbRating);
                ratingViews.secondView.setVisibility(View.GONE);
            } else {
                // Neither service has ratings, so the whole score area is hidden.
                ratingViews.hide();
            }
        } else {
            ratingViews.hide();
        }

        String rating = extendedMovie.getRating();
        String contentDescription = null;
        int mpaaDrawable;
        // Matching ignores case, so "PG-13" and "pg-13" pick the same badge; any other value, such
        // as "TV-MA", falls through to no badge.
        if (rating != null && rating.length() > 0) {
            if (rating.equalsIgnoreCase("g")) {
                mpaaDrawable = R.drawable.mpaa_g;
                contentDescription = mpaaViews.image.getContext().getString(R.string.accessibility_mpaa_g);
            } else if (rating.equalsIgnoreCase("pg")) {
                mpaaDrawable = R.drawable.mpaa_pg;
                contentDescription = mpaaViews.image.getContext().getString(R.string.accessibility_mpaa_pg);
            } else if (rating.equalsIgnoreCase("pg-13")) {
                mpaaDrawable = R.drawable.mpaa_pg13;
                contentDescription = mpaaViews.image.getContext().getString(R.string.accessibility_mpaa_pg_13);
            } else if (rating.equalsIgnoreCase("r")) {
                mpaaDrawable = R.drawable.mpaa_r;
                contentDescription = mpaaViews.image.getContext().getString(R.string.accessibility_mpaa_r);
            } else if (rating.equalsIgnoreCase("nc-17")) {
                mpaaDrawable = R.drawable.mpaa_nc17;
                contentDescription = mpaaViews.image.getContext().getString(R.string.accessibility_mpaa_nc_17);
            } else {
                // 0 marks "no badge"; Android resource ids are never 0, so it cannot collide with
                // a real drawable.
                mpaaDrawable = 0;
            }
        } else {
            mpaaDrawable = 0;
        }
        // The content description is set with the image so screen readers announce the rating the
        // badge shows.
        if (mpaaDrawable != 0) {
            mpaaViews.image.setVisibility(View.VISIBLE);
            mpaaViews.image.setImageResource(mpaaDrawable);
            mpaaViews.image.setContentDescription(contentDescription);
        } else {
            mpaaViews.image.setVisibility(View.GONE);
        }

        // Subscriptions and connectable subscriptions are merged into one list before the
        // quick-play view gets them, along with the launcher and the "movie" tag.
        quickPlayView.bind(
                PlayerMerger.mergePlayers(
                        extendedMovie.getSubscriptions(),
                        extendedMovie.getConnectableSubscriptions()),
                this.moduleCallbacks,
                "movie");

        boolean hasReleaseYear = (extendedMovie.getReleaseYear() != null);
        if (hasReleaseYear) {
            releaseYearText.setText(extendedMovie.getReleaseYear());
        }
        // Visibility is set on every bind, not only when a year exists, so a view that showed a
        // year before is hidden for a movie without one.
        releaseYearText.setVisibility(hasReleaseYear ? View.VISIBLE : View.GONE);

        // A duration of 0 or less counts as unknown and hides the text; 118, for example, is shown
        // as "118 mins".
        boolean hasDuration = (extendedMovie.getDuration() > 0);
        if (hasDuration) {
            durationText.setText(String.format("%s mins", extendedMovie.getDuration()));
        }
        durationText.setVisibility(hasDuration ? View.VISIBLE : View.GONE);
    }
}
