/*
 * Turns a rating service's data into display values for one rating text view. RatingFactory picks
 * an implementation from the service name and rating type. Each implementation supplies an icon,
 * spacing, a link, a formatted score and accessibility text. hasScore is the guard: callers must
 * check it first, because the icon and score methods read the rating object without a null check.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.content.Context;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.text.NumberFormat;

public interface RatingDisplay {
    /*
     * Get the icon resource to use on the representative TextView.
     */
    int getIconRes();

    /*
     * Get a content description used for accessibility.
     */
    String getAccessibilityText(Context context);

    /*
     * Get the dimension resource of the spacing between the icon and the score.
     */
    int getSpacingRes();

    /*
     * Get the url to navigate to when they touch it.
     */
    String getUrl();

    /*
     * Get the string representation of the rating; should have % or .
     */
    String getFormattedScore();

    /*
     * Whether or not this element has a score.
     */
    boolean hasScore();

    /*
     * Creates the RatingDisplay matching a rating service and rating type,
     * or null if there is none.
     */
    final class RatingFactory {

        /**
         * Service names and types match case-insensitively. "imdb" gives an ImdbRating for any
         * type, "rt" with "critic_review" gives a CriticsRating with freshness, and "rt" with
         * "fan_reviews" gives an AudienceRating. Any other combination returns null. The rating
         * object inside may itself be null when no entry of that type exists, and hasScore then
         * reports no score.
         */
        public static RatingDisplay create(GsonExtendedMovie.RatingService ratingService, String ratingType) {
            final String service;
            service = ratingService.getService();

            RatingDisplay rating;
            rating = null;
            if ("imdb".equalsIgnoreCase(service)) {
                rating = new ImdbRating(findRating(ratingService, ratingType), ratingService.getUrl());
            } else if ("rt".equalsIgnoreCase(service)) {
                if ("critic_review".equalsIgnoreCase(ratingType)) {
                    rating = new CriticsRating(findRating(ratingService, ratingType), ratingService.getUrl(), findFreshness(ratingService));
                } else if ("fan_reviews".equalsIgnoreCase(ratingType)) {
                    GsonExtendedMovie.RatingService.RatingObject ratingObject;
                    // The audience type is looked up first as "fan_reviews" and then as the
                    // singular "fan_review", so either spelling in the data is accepted.
                    ratingObject = findRating(ratingService, "fan_reviews");
                    if (ratingObject == null) {
                        ratingObject = findRating(ratingService, "fan_review");
                    }
                    rating = new AudienceRating(ratingObject, ratingService.getUrl());
                }
            }

            return rating;
        }

        /**
         * Returns the first entry whose type matches case-insensitively, or null when none does.
         */
        private static GsonExtendedMovie.RatingService.RatingObject findRating(final GsonExtendedMovie.RatingService ratingService, final String ratingType) {
            for (final GsonExtendedMovie.RatingService.RatingObject ratingObject : ratingService.getRatings()) {
                if (ratingType.equalsIgnoreCase(ratingObject.getType())) {
                    return ratingObject;
                }
            }
            return null;
        }

        private static String findFreshness(final GsonExtendedMovie.RatingService ratingService) {
            for (final GsonExtendedMovie.RatingService.RatingObject ratingObject : ratingService.getRatings()) {
                if ("freshness".equalsIgnoreCase(ratingObject.getType())) {
                    return ratingObject.getFreshness();
                }
            }
            // An empty string matches none of the freshness values that CriticsRating checks, so
            // its icon then follows the score.
            return "";
        }

    }

    final class AudienceRating implements RatingDisplay {
        private final String url;
        private final GsonExtendedMovie.RatingService.RatingObject rating;
        private final NumberFormat percentFormat;

        public AudienceRating(GsonExtendedMovie.RatingService.RatingObject rating, String url) {
            this.rating = rating;
            this.url = url;
            this.percentFormat = NumberFormat.getPercentInstance();
        }

        @Override
        public int getIconRes() {
            int color;
            // Scores of 60 and above get the good icon: 60 is good, 59.9 is bad.
            if (rating.getRating() >= 60f) {
                color = R.drawable.rt_user_good;
            } else {
                color = R.drawable.rt_user_bad;
            }
            return color;
        }

        @Override
        public int getSpacingRes() {
            return R.dimen.rt_spacing;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getFormattedScore() {
            // The score is treated as 0 to 100, so dividing by 100 suits the percent format: 87
            // becomes 0.87 and prints as "87%" in an English locale.
            return percentFormat.format(rating.getRating() / 100f);
        }

        @Override
        public String getAccessibilityText(Context context) {
            return String.format(context.getString(R.string.accessibility_rt_audience_score), getFormattedScore());
        }

        @Override
        public boolean hasScore() {
            // A rating object with a count of zero counts as having no score, as does a missing
            // one.
            return this.rating != null && this.rating.getRatingCount() > 0;
        }
    }

    final class CriticsRating implements RatingDisplay {
        private final String url;
        private final GsonExtendedMovie.RatingService.RatingObject rating;
        private final String freshness;
        private final NumberFormat percentFormat;

        /**
         * freshness comes from RatingFactory and is empty when the service has no freshness entry.
         */
        public CriticsRating(GsonExtendedMovie.RatingService.RatingObject rating, String url, String freshness) {
            this.rating = rating;
            this.url = url;
            this.freshness = freshness;
            this.percentFormat = NumberFormat.getPercentInstance();
        }

        @Override
        public int getIconRes() {
            // Freshness outranks the score. "certified" gives the certified icon, "fresh" the good
            // one and "rotten" the bad one, whatever the score. Only with other or empty freshness
            // does the score decide, and below 60 means bad. For example, "fresh" with 45 shows
            // good, while empty freshness with 45 shows bad.
            int icon;
            icon = R.drawable.rt_good;
            if ("certified".equalsIgnoreCase(freshness)) {
                icon = R.drawable.rt_cert;
            } else if ("fresh".equalsIgnoreCase(freshness)) {
                // icon is default
            } else if ("rotten".equalsIgnoreCase(freshness)) {
                icon = R.drawable.rt_bad;
            } else if (!(rating.getRating() >= 60f)) {
                icon = R.drawable.rt_bad;
            }
            return icon;
        }

        @Override
        public int getSpacingRes() {
            return R.dimen.rt_spacing;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getFormattedScore() {
            return percentFormat.format(rating.getRating() / 100f);
        }

        @Override
        public String getAccessibilityText(Context context) {
            return String.format(context.getString(R.string.accessibility_rt_critics_score), getFormattedScore());
        }

        @Override
        public boolean hasScore() {
            return this.rating != null && this.rating.getRatingCount() > 0;
        }
    }

    final class ImdbRating implements RatingDisplay {
        private final String url;
        private final GsonExtendedMovie.RatingService.RatingObject rating;
        private final NumberFormat decimalFormat;

        public ImdbRating(GsonExtendedMovie.RatingService.RatingObject rating, String url) {
            this.url = url;
            this.rating = rating;
            // Zero to one fraction digits: 7.0 prints as "7" and 8.46 as "8.5" in an English
            // locale.
            this.decimalFormat = NumberFormat.getInstance();
            this.decimalFormat.setMaximumFractionDigits(1);
            this.decimalFormat.setMinimumFractionDigits(0);
        }

        @Override
        public int getIconRes() {
            // The icon is the same for every score.
            return R.drawable.imdb;
        }

        @Override
        public int getSpacingRes() {
            return R.dimen.imdb_spacing;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getFormattedScore() {
            return decimalFormat.format(rating.getRating());
        }

        @Override
        public String getAccessibilityText(Context context) {
            return String.format(context.getString(R.string.accessibility_imdb_score), getFormattedScore());
        }

        @Override
        public boolean hasScore() {
            return this.rating != null && this.rating.getRatingCount() > 0;
        }
    }
}
