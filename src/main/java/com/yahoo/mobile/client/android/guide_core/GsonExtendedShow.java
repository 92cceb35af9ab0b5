/*
 * Extended movie record with an added season count for shows.
 */
package com.yahoo.mobile.client.android.guide_core;

public class GsonExtendedShow extends GsonExtendedMovie {

    private int seasonCount;

    public int getSeasonCount() {
        return seasonCount;
    }
}
