/*
 * Fills two text views with scores from a movie's rating services. The "rt" service is preferred,
 * with its critic score in the primary view and its fan score in the secondary view. When "rt" has
 * no ratings, the "imdb" review score fills the primary view instead, and any view with nothing to
 * show is hidden.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.View;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.List;

/**
 * A wrapper for binding to rating services.
 */
public class RatingHandler {

    private final TextView primaryView;
    private final TextView secondaryView;
    private final String imdbKey = "imdb";
    private final String rtKey = "rt";

    public RatingHandler(TextView primaryView, TextView secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public void bind(List<GsonExtendedMovie.RatingService> ratingServices) {
        // A null or empty list hides both views.
        if (hasRatings(ratingServices)) {
            bindFromList(ratingServices);
        } else {
            hide();
        }
    }

    private boolean hasRatings(List<GsonExtendedMovie.RatingService> ratingServices) {
        return ratingServices != null && !ratingServices.isEmpty();
    }

    private void hide() {
        primaryView.setVisibility(View.GONE);
        secondaryView.setVisibility(View.GONE);
    }

    private void bindFromList(List<GsonExtendedMovie.RatingService> ratingServices) {
        bindPrimary(findService(ratingServices, rtKey), findService(ratingServices, imdbKey));
    }
    /**
     * Returns the first service whose name matches ignoring case, or null.
     */
    private GsonExtendedMovie.RatingService findService(List<GsonExtendedMovie.RatingService> ratingServices, String type) {
        for (GsonExtendedMovie.RatingService ratingService: ratingServices) {
            if (type.equalsIgnoreCase(ratingService.getService())) {
                return ratingService;
            }
        }
        return null;
    }

    private void bindPrimary(GsonExtendedMovie.RatingService rt, GsonExtendedMovie.RatingService imdb) {
        if (isUsable(rt)) {
            // Is the RT rating good for a 'critic' score view?
            bindCritic(rt);
        } else if (isUsable(imdb)) {
            // Is the IMDB rating good for user review?
            bindReview(imdb);
        } else {
            // Nothing to show
            hide();
        }
    }

    /**
     * A service counts as usable only when it has at least one rating entry, so an "rt" service
     * with an empty list falls through to "imdb".
     */
    private boolean isUsable(GsonExtendedMovie.RatingService ratingService) {
        return ratingService != null && ratingService.getRatings() != null && !ratingService.getRatings().isEmpty();
    }

    private void bindReview(GsonExtendedMovie.RatingService imdb) {
        RatingAdapter adapter = RatingAdapter.RatingAdapterFactory.create(imdb, "review");
        bindView(primaryView, adapter);
        secondaryView.setVisibility(View.GONE);
    }

    /**
     * The critic score is bound first. If it has no score, the fan score overwrites the primary
     * view and the secondary view is hidden, so a lone fan rating of 85 ends up in the primary
     * view. Otherwise the fan score goes to the secondary view, which bindView hides when there is
     * no fan score.
     */
    private void bindCritic(GsonExtendedMovie.RatingService rt) {
        RatingAdapter critic = RatingAdapter.RatingAdapterFactory.create(rt, "critic_review");
        bindView(primaryView, critic);
        RatingAdapter review = RatingAdapter.RatingAdapterFactory.create(rt, "fan_reviews");
        boolean empty = critic == null || !critic.hasScore();
        if (!empty) {
            bindView(secondaryView, review);
        } else {
            // Just use the review ratings
            bindView(primaryView, review);
            secondaryView.setVisibility(View.GONE);
        }
    }

    private void bindView(TextView view, RatingAdapter rating) {
        // A null adapter, or one without a score, hides the view. Otherwise the icon is drawn to
        // the left of the text, separated by the adapter's spacing dimension.
        if (rating != null && rating.hasScore()) {
            view.setVisibility(View.VISIBLE);
            view.setText(rating.getScoreText());
            view.setContentDescription(rating.getContentDescription(view.getContext()));
            view.setCompoundDrawablesWithIntrinsicBounds(rating.getIconResId(), 0, 0, 0);
            view.setCompoundDrawablePadding(view.getResources().getDimensionPixelSize(rating.getSpacingResId()));
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
