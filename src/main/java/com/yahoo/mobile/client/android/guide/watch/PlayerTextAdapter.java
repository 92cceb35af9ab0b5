/*
 * Fills a player row's TextView. For the "subscription" type it shows an action label (open app,
 * watch now or install) chosen by a PlayerActionController, with a spoken description that
 * includes the service name. For every other type it summarises the player's option prices as a
 * single price or a range, plus the SD/HD qualities offered.
 */
package com.yahoo.mobile.client.android.guide.watch;

import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.utils.PlayerActionController;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

public class PlayerTextAdapter {
    /**
     * Adapts a player model to a price text field
     *
     * @param textView text view to adapt
     * @param core     gets player info
     * @param player   to set price text
     */
    public static void setPriceText(TextView textView, GuideCore core, String type, GsonExtendedMovie.Player player) {
        // Switching on a String throws NullPointerException when type is null.
        switch (type) {
            case "subscription":
                setSubscriptionText(textView, core, player);
                break;
            default:
                formatPriceText(textView, core, player);
        }
    }

    /**
     * Only options with a price are counted, and their quality strings are gathered too. Example,
     * in a US locale: prices 3.99 and 5.99 with qualities SD and HD give "$3.99 - $5.99 (SD/HD)".
     * A single 0 price gives "Free", and no prices at all give "Tap to view prices".
     */
    private static void formatPriceText(TextView textView, GuideCore core, GsonExtendedMovie.Player player) {
        // The currency format follows the device's default locale.
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
        // min stays at Float.MAX_VALUE only when no option had a price, which is what the check
        // further down relies on.
        float min = Float.MAX_VALUE;
        // Float.MIN_VALUE is the smallest positive float, so a price of 0 never raises max above
        // it.
        float max = Float.MIN_VALUE;
        Set<String> quality = new HashSet<>();
        // loop through options
        for (GsonExtendedMovie.Player.Options options : player.getOptions()) {
            Float price = options.getPrice();
            if (price != null) {
                if (min > price) {
                    min = price;
                }
                if (max < price) {
                    max = price;
                }
                if (options.getQuality() != null) {
                    quality.add(options.getQuality());
                }
            }
        }
        StringBuilder rentBuilder = new StringBuilder();
        StringBuilder qualText = new StringBuilder();
        if (min < Float.MAX_VALUE) {
            if (min == 0) {
                rentBuilder.append("Free");
            } else {
                rentBuilder.append(currencyInstance.format(min));
            }
        }
        // The upper bound is added only when it differs from min, so equal prices show a single
        // amount.
        if (max > Float.MIN_VALUE && min != max) {
            if (rentBuilder.length() > 0) {
                rentBuilder.append(" - ");
            }
            rentBuilder.append(currencyInstance.format(max));
        }
        if (rentBuilder.length() == 0) {
            rentBuilder.append("Tap to view prices");
        }
        // Only "SD" and "HD" are shown, always SD first. Other quality strings are ignored.
        if (quality.contains("SD") || quality.contains("HD")) {
            rentBuilder.append(" (");
            if (quality.contains("SD")) {
                qualText.append("/SD");
            }
            if (quality.contains("HD")) {
                qualText.append("/HD");
            }
            // substring(1) drops the leading slash, so "/SD/HD" becomes "SD/HD".
            rentBuilder.append(qualText.substring(1));
            rentBuilder.append(")");
        }

        textView.setText(rentBuilder.toString());
    }

    /**
     * Sets nothing when the core's player has no name. The content description adds the name for
     * accessibility, as "Watch now on Name" or "Install Name".
     */
    private static void setSubscriptionText(TextView textView, GuideCore core, GsonExtendedMovie.Player player) {
        PlayerActionController actions = PlayerActionController.fromPlayer(core, player);
        String name = core.getPlayer(player.getPlayerId()).getName();
        if (name != null) {
            if (actions.isInstalledOnly()) {
                textView.setText(R.string.open_app);
                textView.setContentDescription(textView.getContext().getString(R.string.open_app) + " on " + name);
            } else {
                if (actions.canWatch()) {
                    textView.setText(R.string.watch_now);
                    textView.setContentDescription(textView.getContext().getString(R.string.watch_now) + " on " + name);
                } else {
                    textView.setText(R.string.install);
                    textView.setContentDescription(textView.getContext().getString(R.string.install) + " " + name);
                }
            }
        }
    }
}
