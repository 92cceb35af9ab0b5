/*
 * Builds a playlist from an initial list of videos and tops up its queue by fetching further
 * pages. The constructor makes the first video current and queues the rest. fetchNextPage asks the
 * injected VideoRequests for a page when five or fewer videos are queued. fetchCallback then
 * appends the returned videos, skipping ones already loaded, or refetches with the default
 * experience on empty answers. The player is held weakly, and no fetch is made once it is gone.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoListCallback;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

/**
 * Used for prefetching and appending the next set of videos to the
 * current playlist.
 */
public class PlaylistLoader {

    public static final String TAG = PlaylistLoader.class.getSimpleName();

    public YVideoPlayList playList;
    VideoRequests videoFetcher;
    VideoListCallback fetchCallback = new VideoListCallback() {

        // Counts empty answers over the callback's whole life and is never reset: the first four
        // trigger a refetch and the fifth ends retrying.
        private int emptyResponses;

        @Override
        public final void onVideosFetched(List<YVideo> videoList) {
            if (videoList.isEmpty()) {

                // Retry with the default experience, up to 5 times, while the player is alive.
                if (playerRef == null || playerRef.get() == null || ++emptyResponses >= 5) {
                    return;
                }

                final InputOptions request = InputOptions.builder().videoUUid(playList.currentVideo.getVideoId()).experienceName("default").build();
                // The refetch reuses offset and pageLimit from the last fetchNextPage call.
                fetchRequest = videoFetcher.fetchVideosPaged(request, this, playerRef.get().instrumentation, offset, pageLimit);
                return;
            }

            for (YVideo video : videoList) {
                // Videos whose site id is already in loadedVideoIds are skipped. Accepted ones are
                // queued and their video id recorded; a null playList or an unconvertible video is
                // dropped.
                if (!loadedVideoIds.contains(video.getSiteId())) {
                    YVideoInfo yVideoInfo = YVideoInfo.fromVideo(video, 1);

                    if (playList != null && yVideoInfo != null) {
                        playList.addToQueue(yVideoInfo);
                        loadedVideoIds.add(yVideoInfo.getVideoId());
                    }
                }
            }
        }
    };
    YVideoFetchRequest fetchRequest;
    private WeakReference<VideoToolbox> playerRef;
    private final String experienceName;
    private ClientInfo host;
    private HashSet<String> loadedVideoIds;

    // pagination offset and page size for the next fetch
    private int offset;
    private int pageLimit;

    public PlaylistLoader(ClientInfo host, List<YVideo> videosList, VideoToolbox player, String experienceName) {
        SdkCore.getInstance().appComponents.injectSession(this);
        // Held weakly, so the loader does not keep the player alive.
        playerRef = new WeakReference<>(player);
        this.experienceName = experienceName;
        this.host = host;
        // track the set of videos for appending or filtering out of new fetches
        this.loadedVideoIds = new HashSet<>();
        playList = new YVideoPlayList();
        if (!videosList.isEmpty()) {
            // setup up the playlist queue
            this.playList.currentVideo = YVideoInfo.fromVideo(videosList.get(0), 1);
            // Removes the first video from the caller's list, which must therefore be mutable. An
            // empty list leaves currentVideo null, and fetchNextPage then does nothing.
            videosList.remove(0);
            addVideosToPlayList(videosList);
        }
    }

    private void addVideosToPlayList(List<YVideo> videos) {
        for (YVideo video : videos) {
            playList.addToQueue(YVideoInfo.fromVideo(video, 1));
        }
    }

    /**
     * Fetches the next page of videos when only a few videos are left in the queue.
     */
    public final void fetchNextPage() {

        if (!canFetchMore() || playList.currentVideo == null) {
            return;
        }

        if (!canFetchMore()) {
            return;
        }

        // Indices for pagination offset
        offset = playList.playlist.size() + playList.queue.size();
        // For example, 3 played and 4 queued gives offset 7 and a page of 20 from there.
        pageLimit = 20;

        if (playerRef == null || playerRef.get() == null || videoFetcher == null) {
            return;
        }

        final InputOptions options = InputOptions.builder().videoUUid(playList.currentVideo.getVideoId()).experienceName(experienceName).build();
        fetchRequest = videoFetcher.fetchVideosPaged(options, fetchCallback, playerRef.get().instrumentation, offset,
                pageLimit);
    }

    public final boolean hasMoreVideos() {
        return this.playList.queue != null && !this.playList.queue.isEmpty();
    }

    private boolean canFetchMore() {
        final int PREFETCH_THRESHOLD = 5;
        // A queue of 5 allows a fetch and a queue of 6 does not; a null queue always allows one.
        return playList.queue == null || this.playList.queue.size() <= PREFETCH_THRESHOLD;
    }
}
