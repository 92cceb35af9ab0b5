/*
 * Generic interface holding a movie-type check helper and an empty implementation for
 * GsonExtendedMovie.
 */
package com.yahoo.mobile.client.android.guide.support;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

public interface MovieTypeFilter<T> {
    public static final class MovieTypes {
        public static boolean isMovieType(String movieType) {
            // The match is case-sensitive: null or "movie" gives true, while "Movie" or "show"
            // gives false.
            return movieType == null || MOVIE.equals(movieType);
        }

        private static final String MOVIE = "movie";
    }

    public static final class GsonMovieFilter implements MovieTypeFilter<GsonExtendedMovie> {
    }
}
