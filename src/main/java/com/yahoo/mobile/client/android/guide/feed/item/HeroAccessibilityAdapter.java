/*
 * Builds the spoken description for a feed header. Headers of type 5 use their message text; every
 * other type fills a localized format with the title and subtitle. Only the application context is
 * kept, not the context that was passed in.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.content.Context;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

public class HeroAccessibilityAdapter {
    private final Context context;

    public HeroAccessibilityAdapter(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext;
    }

    public CharSequence getDescription(GsonFeeds.Header header) {

        CharSequence description;

        // header message
        if (header.getType() == 5) {
            description = header.getData().getMessage();
        } else {

            String format = context.getString(R.string.accessibility_hero_featured);
            // do not use string.format with %1$s replaced with a null value,
            // otherwise "null" will be part of the result
            String title = header.getTitle();
            String subtitle = header.getData().getSubtitle();
            // Nulls become empty strings; for example, a title of "News" with a null subtitle
            // fills the two placeholders with "News" and "".
            description = String.format(format,
                    title != null ? title : "",
                    subtitle != null ? subtitle : "");
        }
        return description;
    }
}
