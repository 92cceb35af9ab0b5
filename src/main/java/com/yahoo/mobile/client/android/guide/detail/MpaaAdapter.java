/*
 * Shows a rating badge for a raw rating string. A case-insensitive match against five known codes
 * picks an icon and a spoken description, and any other input hides the image view.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.View;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.R;

/**
 * An adapter to bind an MPAA rating string to a view.
 */
public class MpaaAdapter {

    private final ImageView imageView;

    /**
     * Constructor to create an {@link MpaaAdapter}
     *
     * @param imageView Image view
     */
    public MpaaAdapter(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setRating(String rawRating) {
        // An icon of 0 means no match. It stays 0 for a null, empty or unknown string such as
        // "NR", and the view is then set to GONE below.
        int icon = 0;
        String accessibilityDesc = null;
        if (rawRating != null && rawRating.length() > 0) {
            // Case is ignored, so "Pg-13" and "PG-13" pick the same icon, but spaces are not
            // trimmed, so " pg" matches nothing.
            if (rawRating.equalsIgnoreCase("g")) {
                icon = R.drawable.mpaa_g;
                accessibilityDesc = imageView.getContext().getString(R.string.accessibility_mpaa_g);
            } else if (rawRating.equalsIgnoreCase("pg")) {
                icon = R.drawable.mpaa_pg;
                accessibilityDesc = imageView.getContext().getString(R.string.accessibility_mpaa_pg);
            } else if (rawRating.equalsIgnoreCase("pg-13")) {
                icon = R.drawable.mpaa_pg13;
                accessibilityDesc = imageView.getContext().getString(R.string.accessibility_mpaa_pg_13);
            } else if (rawRating.equalsIgnoreCase("r")) {
                icon = R.drawable.mpaa_r;
                accessibilityDesc = imageView.getContext().getString(R.string.accessibility_mpaa_r);
            } else if (rawRating.equalsIgnoreCase("nc-17")) {
                icon = R.drawable.mpaa_nc17;
                accessibilityDesc = imageView.getContext().getString(R.string.accessibility_mpaa_nc_17);
            }
        }
        // Visibility is set on both branches, so calling again with an unknown rating hides a
        // badge that an earlier call showed.
        if (icon != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(icon);
            imageView.setContentDescription(accessibilityDesc);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
