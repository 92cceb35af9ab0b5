package com.yahoo.mobile.client.android.yvideosdk.util;

import android.content.Context;
import android.content.res.Resources;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public final class TimeUtils {
    public static String formatRelativeTime(long timestamp, final Context context) {
        // Timestamps given in seconds are converted to milliseconds
        if (timestamp < 1000000000000L) {
            timestamp *= 1000;
        }

        final String output;
        final long now = System.currentTimeMillis();
        // Return an empty string if in the future or if epoch (Jan 1970)
        if (timestamp > now || timestamp <= 0) {
            output = "";
        } else {
            final Resources resources = context.getResources();
            final long timePast = now - timestamp;

            // Buckets by elapsed milliseconds: under 60 000 is just now, under 3 600 000 whole
            // minutes (150 000 gives 2), under 86 400 000 whole hours, anything older a date.
            if (timePast < 60000) {
                output = resources.getString(ResourceIds.StringIds.just_now);
            } else if (timePast < 3600000) {
                final int mins = (int) timePast / 60000;
                output = resources.getQuantityString(ResourceIds.PluralIds.minutes, mins, timePast / 60000);
            } else if (timePast < 86400000) {
                final int hours = (int) timePast / 3600000;
                output = resources.getQuantityString(ResourceIds.PluralIds.hours, hours, timePast / 3600000);
            } else {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                // Formats in the device's default locale and time zone.
                final SimpleDateFormat calendarInstance = new SimpleDateFormat("MMM dd, yyyy");
                output = calendarInstance.format(calendar.getTime());
            }
        }
        return output;
    }

    public static long parseTimestamp(final String timestamp) throws ParseException {
        // The quoted 'Z' is matched as a literal letter, so the text is read in UTC.
        // Input that does not match throws ParseException.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.parse(timestamp).getTime();
    }
}
