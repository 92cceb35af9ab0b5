/*
 * Tracks how often each clip was played and orders the clips linked to a set of videos from least
 * to most played. The constructor loads the counts once into an in-memory map.
 * incrementVideoDisplay changes only that map, so saveVideoDisplay must be called to write the
 * counts back. Video-to-clip links are read from ExperimentController on every lookup, and
 * setVideoChecked changes them there.
 */
package com.yahoo.mobile.client.android.guide_core.experiments;

import com.yahoo.mobile.client.android.guide_core.ExperimentController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * A wrapper around the Experiment Controller which adds the ability to sort a set
 * of playable video UUID's by how often they were played.
 */
public class VideoPlayerManager {

    private final ExperimentController experimentController;
    private final Map<String, Integer> videoCache;
    private final VideoPlayCountCache videoPlayCountCache;

    public VideoPlayerManager(ExperimentController experimentController, VideoPlayCountCache videoPlayCountCache) {
        this.experimentController = experimentController;

        // The map returned by the cache is kept and changed in place; nothing reaches storage
        // until saveVideoDisplay.
        this.videoCache = videoPlayCountCache.getVideoUuids();
        this.videoPlayCountCache = videoPlayCountCache;
    }

    /**
     * Unions the clip lists of the given video ids and skips ids the controller's map lacks. The
     * TreeSet drops duplicates and orders the clips alphabetically, so a clip shared by two videos
     * appears once.
     */
    public Set<String> getClipsForVideos(List<String> videoIds) {
        Map<String, List<String>> video_clipsMap = experimentController.getVideoClipsMap();

        Set<String> set = new TreeSet<>();
        for (String videoId : videoIds) {
            if (video_clipsMap.containsKey(videoId)) {
                set.addAll(video_clipsMap.get(videoId));
            }
        }
        return set;
    }

    /**
     * Get the clips of the given videos, sorted by ascending play count
     */
    public Observable<String> getLRUSortedVideos(List<String> videoIds) {

        return Observable.from(getClipsForVideos(videoIds))
                .toSortedList(new Func2<String, String, Integer>() {
                    @Override
                    public Integer call(String videoId1, String videoId2) {
                        Integer leftCount = videoCache.get(videoId1);
                        Integer rightCount = videoCache.get(videoId2);


                        int result;
                        // A clip with no count sorts before any played clip. For example, counts
                        // {a:3, b:1} plus an unplayed c give the order c, b, a.
                        if (leftCount == null && rightCount == null) {
                            result = 0;
                        } else if (leftCount != null && rightCount == null) {
                            result = 1;
                        } else if (leftCount == null) {
                            result = -1;
                        } else {
                            result = leftCount.compareTo(rightCount);
                        }

                        return result;
                    }
                }).flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> strings) {
                        return Observable.from(strings);
                    }
                });
    }

    public void incrementVideoDisplay(String videoId) {
        newViewCount(videoId);
    }

    public void saveVideoDisplay() {
        videoPlayCountCache.saveVideoUuids(videoCache);
    }

    private void newViewCount(String videoId) {
        // A missing id starts at 1, so the first call stores 1 and the second stores 2.
        int count = videoCache.containsKey(videoId) ? videoCache.get(videoId) + 1 : 1;
        videoCache.put(videoId, count);
    }

    public void setVideoChecked(String videoUuid, String clipUuid, boolean isChecked) {
        experimentController.updateMovieClip(clipUuid, videoUuid, isChecked);
    }

    public boolean isClipEnabledForVideo(String videoUuid, String clipUuid) {
        // Builds the clip set for this one video, so an unknown video id gives false.
        return getClipsForVideos(Arrays.asList(videoUuid)).contains(clipUuid);
    }
}
