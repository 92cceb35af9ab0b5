/*
 * Keeps process-wide counters of seconds watched and videos watched per name, shared through one
 * static instance, plus named groups of aliases. A name is counted only after initSecondsWatched
 * or initVideosWatched has added it with a null value. incrementVideosWatched ignores names that
 * were never added. The getters return null both for unknown names and for added names never
 * counted. resetCounts zeroes a group name and every alias mapped to it, and the static helpers
 * turn a video into the labels used as names.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdConstants;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlaybackStatsTracker {

    private static final PlaybackStatsTracker instance = new PlaybackStatsTracker();
    private HashMap<String, Integer> videosWatched = new HashMap<>();
    private HashMap<String, ArrayList<String>> groupAliases = new HashMap<>();  // group name -> list of associated aliases
    /**
     * Public, so callers outside the class can write it directly; no method here increments it.
     */
    public HashMap<String, Integer> secondsWatched = new HashMap<>();

    private PlaybackStatsTracker() {

    }

    public static PlaybackStatsTracker getInstance() {
        return instance;
    }

    /**
     * Map aliases to a grouping name.
     *
     * @param groupName any name for the group
     * @param aliases members of the group
     */
    public final void addAlias(String groupName, String... aliases) {

        // Only the first call for a group name stores aliases; later calls with the same name
        // change nothing. Duplicate aliases within that first call are stored once.
        if (!groupAliases.containsKey(groupName)) {
            ArrayList<String> aliasList = groupAliases.get(groupName);

            if (aliasList == null) {
                aliasList = new ArrayList<>();
            }

            final int count = aliases.length;

            for (int i = 0; i < count; ++i) {
                String alias = aliases[i];

                if (!aliasList.contains(alias)) {
                    aliasList.add(alias);
                }
            }

            groupAliases.put(groupName, aliasList);
        }
    }

    /**
     * Example: after addAlias("G", "a", "b"), resetCounts("G") sets a, b and G to 0 in each map
     * that already holds them. Keys absent from a map stay absent.
     */
    final void resetCounts(String name) {
        // A copy, so adding name below leaves the stored group as it is.
        ArrayList<String> stored = groupAliases.get(name);
        ArrayList<String> aliases = stored == null ? new ArrayList<String>() : new ArrayList<String>(stored);

        aliases.add(name);

        for (String alias : aliases) {

            if (secondsWatched.containsKey(alias)) {
                secondsWatched.put(alias, 0);
            }

            if (videosWatched.containsKey(alias)) {
                videosWatched.put(alias, 0);
            }
        }
    }

    public final void initSecondsWatched(String name) {
        if (!secondsWatched.containsKey(name)) {
            secondsWatched.put(name, null);
        }
    }

    public final void initVideosWatched(String name) {
        if (!videosWatched.containsKey(name)) {
            videosWatched.put(name, null);
        }
    }

    public final Integer getSecondsWatched(String name) {
        return secondsWatched.containsKey(name) ? secondsWatched.get(name) : null;
    }

    public final Integer getVideosWatched(String name) {
        return videosWatched.containsKey(name) ? videosWatched.get(name) : null;
    }

    /**
     * Null counts as 0, so the first increment after init stores 1.
     */
    public final void incrementVideosWatched(String name) {
        if (videosWatched.containsKey(name)) {
            Integer num = videosWatched.get(name);

            if (num == null) {
                num = 0;
            }
            videosWatched.put(name, num + 1);
        }
    }

    public static String getNflCategory(YVideo video) {
        // Returns the first label when the video type equals the configured space id, and the
        // second label otherwise. A null video gets the second label.
        return video != null && AdConstants.nflSpaceId.equals(video.getType()) ? "NFL" : "NON_NFL";
    }

    public static String getPartnerName(YVideo video) {
        String partnerName = null;

        // Ad-type videos take precedence over the space-id check. Anything else, including a null
        // video, yields null, which still works as a HashMap key in the counters.
        if (video != null) {
            if (video.isAdType()) {
                partnerName = "VEVO";
            } else if (AdConstants.warnerSpaceId.equals(video.getType())) {
                partnerName = "WARNER";
            }
        }

        return partnerName;
    }

    @Override
    public final String toString() {
        String str = "";

        for (String s : secondsWatched.keySet()) {

            str = str + "\nSeconds watched for " + s + " = " + String.valueOf(secondsWatched.get(s));
        }

        for (String s : videosWatched.keySet()) {

            str = str + "\nNum videos watched for " + s + " = " + String.valueOf(videosWatched.get(s));
        }

        return str;
    }
}
