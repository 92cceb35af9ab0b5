/*
 * Helpers that map video models to type strings. GsonExtendedVideoTypeAdapter uses the model's own
 * type, and when that is null or empty it derives the type from the tmsId prefix.
 * Utils.isMovieType classifies a type string, treating null as a movie.
 */
package com.yahoo.mobile.client.android.guide.utils;

import android.text.TextUtils;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

public interface EntityTypeAdapter<T> {

    public class Utils {
        public static boolean isMovieType(String entityType) {
            // Only a null or the exact string "movie" passes; "Movie" does not.
            return entityType == null || "movie".equals(entityType);
        }
    }

    class TmsIdFallback {
        // Used when the type attribute is empty: resolves the type
        // from the tmsId prefix.
        static String fromTmsId(String tmsId) {
            // Prefix checks are case-sensitive, and tmsId must be non-null. For example, "MV123"
            // gives "movie", "SH9" gives "show", and "EP1" gives "unknown".
            if (tmsId.startsWith("MV")) {
                return "movie";
            } else if (tmsId.startsWith("SH")) {
                return "show";
            } else {
                return "unknown";
            }
        }
    }

    class GsonBasicVideoTypeAdapter implements EntityTypeAdapter<GsonBasicVideo> {
    }

    class GsonExtendedVideoTypeAdapter implements EntityTypeAdapter<GsonExtendedMovie> {
        public String toEntityType(GsonExtendedMovie input) {
            String videoType = input.getType();
            return TextUtils.isEmpty(videoType)
                    ? TmsIdFallback.fromTmsId(input.getTmsId())
                    : videoType;
        }
    }
}
