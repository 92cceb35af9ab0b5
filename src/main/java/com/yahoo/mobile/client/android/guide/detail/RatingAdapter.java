/*
 * Describes how one rating source is drawn: its icon, spacing, score text and spoken description,
 * and whether it has a score at all. RatingAdapterFactory picks an implementation from the service
 * name and rating type, then looks up the matching rating object in that service. The three
 * implementations differ in icon, spacing resource and number format. RatingHandler checks
 * hasScore before calling the other methods, because those read the rating object, which the
 * factory may leave null.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.content.Context;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.text.NumberFormat;

/**
 * An adapter to bind a rating service to a view.
 */
public interface RatingAdapter {

    int getIconResId();

    String getContentDescription(Context context);

    int getSpacingResId();

    String getScoreText();

    boolean hasScore();
    /**
     * For finding a 'RatingAdapter' that can bind the given data.
     */
    class RatingAdapterFactory {
        /**
         * Returns null for any service other than "imdb" or "rt", and for "rt" with a type other
         * than "critic_review" or "fan_reviews". For "imdb" the type only decides which rating
         * object is looked up. Service and type are matched ignoring case.
         */
        public static RatingAdapter create(GsonExtendedMovie.RatingService ratingService, String type) {
            final String source = ratingService.getService();

            if ("imdb".equalsIgnoreCase(source)) {
                return new IMDBRatingAdapter(findRating(ratingService, type));
            } else if ("rt".equalsIgnoreCase(source)) {
                if ("critic_review".equalsIgnoreCase(type)) {
                    return new RtCriticRatingAdapter(findRating(ratingService, type));
                } else if ("fan_reviews".equalsIgnoreCase(type)) {
                    GsonExtendedMovie.RatingService.RatingObject ratingObject = findRating(ratingService, "fan_reviews");
                    // The plural type "fan_reviews" is tried first, and the singular "fan_review"
                    // only when no plural entry exists. If both are missing, the adapter gets null
                    // and hasScore returns false.
                    if (ratingObject == null){
                        ratingObject = findRating(ratingService, "fan_review");
                    }
                    return new RtFanRatingAdapter(ratingObject);
                }
            }
            return null;
        }

        /**
         * Returns the first rating whose type matches ignoring case, or null when none does.
         */
        private static GsonExtendedMovie.RatingService.RatingObject findRating(GsonExtendedMovie.RatingService ratingService, String type) {
            for (GsonExtendedMovie.RatingService.RatingObject singleRating : ratingService.getRatings()) {
                if (type.equalsIgnoreCase(singleRating.getType())) {
                    return singleRating;
                }
            }
            return null;
        }
    }

    class IMDBRatingAdapter implements RatingAdapter {
        private final NumberFormat formatter;
        private final GsonExtendedMovie.RatingService.RatingObject rating;

        public IMDBRatingAdapter(GsonExtendedMovie.RatingService.RatingObject rating) {
            this.rating = rating;
            formatter = NumberFormat.getInstance();
            // The formatter shows at most one fraction digit and drops a zero fraction, so 7.0
            // prints as "7" and 7.46 as "7.5", using the default locale's separators.
            formatter.setMaximumFractionDigits(1);
            formatter.setMinimumFractionDigits(0);
        }

        @Override
        public int getIconResId() {
            return R.drawable.imdb;
        }

        @Override
        public int getSpacingResId() {
            return R.dimen.imdb_spacing;
        }

        @Override
        public String getScoreText() {
            return formatter.format(rating.getRating());
        }

        @Override
        public String getContentDescription(Context context) {
            return String.format(context.getString(R.string.accessibility_imdb_score), getScoreText());
        }

        @Override
        public boolean hasScore() {
            // A rating with a count of zero is treated as having no score, even when a value is
            // present.
            return (rating != null) && (rating.getRatingCount() > 0);
        }
    }

    class RtCriticRatingAdapter implements RatingAdapter {

        private final NumberFormat formatter;
        private final GsonExtendedMovie.RatingService.RatingObject rating;

        public RtCriticRatingAdapter(GsonExtendedMovie.RatingService.RatingObject rating) {
            this.rating = rating;
            // The percent formatter multiplies by 100, so getScoreText divides by 100 first: a
            // rating of 87 becomes 0.87f and prints as "87%" in a typical locale.
            formatter = NumberFormat.getPercentInstance();
        }

        @Override
        public int getIconResId() {
            // A rating of 60 or more picks the good icon; 59 or less picks the bad one.
            return (rating.getRating() >= 60) ? R.drawable.rt_good : R.drawable.rt_bad;
        }

        @Override
        public int getSpacingResId() {
            return R.dimen.rt_spacing;
        }

        @Override
        public String getScoreText() {
            return formatter.format(rating.getRating() / 100f);
        }

        @Override
        public String getContentDescription(Context context) {
            return String.format(context.getString(R.string.accessibility_rt_critics_score), getScoreText());
        }

        @Override
        public boolean hasScore() {
            return (rating != null) && (rating.getRatingCount() > 0);
        }
    }

    class RtFanRatingAdapter implements RatingAdapter {

        private final NumberFormat formatter;
        private final GsonExtendedMovie.RatingService.RatingObject rating;

        public RtFanRatingAdapter(GsonExtendedMovie.RatingService.RatingObject rating) {
            this.rating = rating;
            formatter = NumberFormat.getPercentInstance();
        }

        @Override
        public int getIconResId() {
            // Uses the same 60 threshold as the critic adapter, with the user icons.
            return (rating.getRating() >= 60) ? R.drawable.rt_user_good : R.drawable.rt_user_bad;
        }

        @Override
        public int getSpacingResId() {
            return R.dimen.rt_spacing;
        }

        @Override
        public String getScoreText() {
            return formatter.format(rating.getRating() / 100f);
        }

        @Override
        public String getContentDescription(Context context) {
            return String.format(context.getString(R.string.accessibility_rt_audience_score), getScoreText());
        }

        @Override
        public boolean hasScore() {
            return (rating != null) && (rating.getRatingCount() > 0);
        }
    }
}
