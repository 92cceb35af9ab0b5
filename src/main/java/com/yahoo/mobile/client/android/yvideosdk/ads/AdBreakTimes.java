package com.yahoo.mobile.client.android.yvideosdk.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Util class for manipulating ad break times.
 */
public class AdBreakTimes {

    private static final String TAG = AdBreakTimes.class.getSimpleName();

    AdBreakTimes(){
    }

    /**
     * Parse ad break times and index ad id by time start.
     *
     * @param adIdByTime the ad id index with "start time" key
     * @return the ad break id index by time duration
     */
    public static LinkedHashMap<Integer, Integer> indexByTime(LinkedHashMap<Integer, String> adIdByTime) {
        // Keys are start times in millis and values are ad ids. When two ids share a start time,
        // only the later one is kept. Empty times are skipped.
        LinkedHashMap<Integer, Integer> adIdByDuration = new LinkedHashMap<>();

        Set<Integer> adIds = adIdByTime.keySet();
        for (Integer id : adIds) {
            String startTimeStr = adIdByTime.get(id);
            Integer duration = parseTimeToMillis(startTimeStr);
            if (duration != null) {
                adIdByDuration.put(duration, id);
            }
        }

        return adIdByDuration;
    }

    /**
     * Sorted ad break start times from earliest to latest
     *
     * @param adIdByTime the ad id index with "start time" key
     * @return a sorted list of distinct start times represented as millis from zero
     */
    public static ArrayList<Integer> sortedTimes(LinkedHashMap<Integer, String> adIdByTime) {
        ArrayList<Integer> arr = new ArrayList<>();

        Collection<String> adBreakStartTimes = adIdByTime.values();
        for (String startTime : adBreakStartTimes) {
            Integer time = parseTimeToMillis(startTime);
            // contains keeps each start time once. For example, "0:1:0" listed twice gives a
            // single 60000 entry.
            if (time != null && !arr.contains(time)) {
                arr.add(time);
            }
        }

        // This sorts in ascending numeric order, the same as natural Integer order.
        Collections.sort(arr, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return lhs.compareTo(rhs);
            }
        });

        return arr;
    }

    /**
     * Parses an ad break start time and generates a millisecond time.
     *
     * The ad break start time represented as hh:mm:ss:xx as integer millis from zero.
     *
     * @param startTime the ad break start time in format hh:mm:ss:xx
     * @return the ad break start time in millis, null if empty
     */
    private static Integer parseTimeToMillis(String startTime) {
        if (TextUtils.isEmpty(startTime)) {
            return null;
        }

        Integer milliseconds = null;
        // Fields are hours, minutes, seconds, then raw millis. Missing trailing fields count as 0,
        // and fields after the fourth are ignored. Example: "01:02:03:04" is 3600000 + 120000 +
        // 3000 + 4 = 3723004, and "5" is 5 hours, or 18000000.
        String[] times = startTime.split(":");

        int h = 0, m = 0, s = 0, xx = 0;
        if (times.length > 0) {
            // A non-numeric or empty field, as in "1::2", throws NumberFormatException to the
            // caller.
            h = Integer.parseInt(times[0]);
        }
        if (times.length > 1) {
            m = Integer.parseInt(times[1]);
        }
        if (times.length > 2) {
            s = Integer.parseInt(times[2]);
        }
        if (times.length > 3) {
            xx = Integer.parseInt(times[3]);
        }

        long millis = TimeUnit.HOURS.toMillis(h)
                + TimeUnit.MINUTES.toMillis(m)
                + TimeUnit.SECONDS.toMillis(s)
                + xx;

        // Results hold up to Integer.MAX_VALUE millis, about 596 hours. Larger sums wrap in the
        // cast.
        milliseconds = (int) millis;

        return milliseconds;
    }
}
