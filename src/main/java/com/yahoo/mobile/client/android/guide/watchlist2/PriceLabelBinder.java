/*
 * Writes one summary into a label. It shows the lowest and highest priced options as currency, or
 * "Free" for a zero minimum, then the SD and HD qualities found among priced options in brackets.
 * When no option has a price, it shows "Tap to view prices".
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import android.widget.TextView;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * Bind a label with price ranges and qualities for given player.
 */
public final class PriceLabelBinder {

    static void bind(TextView label, GsonExtendedMovie.Player player) {
        // The currency format follows the device's default locale, so the symbol and separators
        // follow the user's settings.
        NumberFormat formatter = NumberFormat.getCurrencyInstance();

        Set<String> qualities = new HashSet<>();
        float min = Float.MAX_VALUE;
        float max = Float.MIN_VALUE;

        for (GsonExtendedMovie.Player.Options options : player.getOptions()) {
            Float price = options.getPrice();
            if (price != null) {
                if (min > price) {
                    min = price;
                }
                if (max < price) {
                    max = price;
                }
                // The quality of an option without a price is never collected.
                if (options.getQuality() != null) {
                    qualities.add(options.getQuality());
                }
            }
        }

        StringBuilder priceRange = new StringBuilder();
        StringBuilder qualityRange = new StringBuilder();

        if (min < Float.MAX_VALUE) {
            if (min == 0F) {
                priceRange.append("Free");
            } else {
                priceRange.append(formatter.format(min));
            }
        }

        // Example: prices 0, 3.99 and 5.99 give min 0 and max 5.99, so the text reads "Free -
        // $5.99" in a US locale. A single price of 3.99 makes min equal to max, so only one amount
        // appears.
        if (max > Float.MIN_VALUE && min != max) {
            if (priceRange.length() > 0) {
                priceRange.append(" - ");
            }
            priceRange.append(formatter.format(max));
        }

        if (priceRange.length() == 0) {
            priceRange.append("Tap to view prices");
        }

        if (qualities.size() > 0) {
            if (qualities.contains("SD")) {
                qualityRange.append("/SD");
            }
            if (qualities.contains("HD")) {
                qualityRange.append("/HD");
            }
            // Only SD and HD are shown; other qualities add no suffix.
            if (qualityRange.length() > 0) {
                priceRange.append(" (");
                // substring(1) drops the leading slash, so SD and HD together give " (SD/HD)".
                priceRange.append(qualityRange.substring(1));
                priceRange.append(")");
            }
        }

        label.setText(priceRange.toString());
    }
}
