/*
 * Splits a count of seconds into hours, minutes and seconds, with no upper bound on hours.
 * formatDuration writes words and shows minutes whenever hours are shown, so 3600 gives "1 hours 0
 * minutes 0 seconds". formatClock pads minutes and seconds, so 65 gives "01:05" and 3725 gives
 * "1:02:05".
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

public final class TimeFormatter {
    public static String formatDuration(int totalSeconds) {
        int seconds = (totalSeconds % 60);
        int minutes = ((totalSeconds / 60) % 60);
        int hours = (totalSeconds / 60) / 60;

        String text = "";

        if (hours > 0) {
            text += hours + " hours ";
        }

        if (hours > 0 || minutes > 0) {
            text += minutes + " minutes ";
        }

        text += seconds + " seconds";

        return text;
    }

    public static String formatClock(int totalSeconds) {
        int seconds = (totalSeconds % 60);
        int minutes = ((totalSeconds / 60) % 60);
        int hours = (totalSeconds / 60) / 60;

        String text = "";

        if (hours > 0) {
            text += String.valueOf(hours) + ":";
        }

        text += String.format("%02d:%02d", minutes, seconds);

        return text;
    }
}
