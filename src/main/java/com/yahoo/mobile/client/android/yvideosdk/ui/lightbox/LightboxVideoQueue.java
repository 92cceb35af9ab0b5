/*
 * Keeps the lightbox's current video and an ordered, duplicate-free queue of further videos, and
 * pushes the combined list to registered QueueListeners. The constructor fetches the video by id
 * when no video or player is given; with both, it copies a continuous-play playlist from the
 * player and waits on the player's metrics sink for full video info. Once a current video is
 * known, loadRelated fetches related videos while the queue is empty.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.text.TextUtils;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.YVideoInfo;
import com.yahoo.mobile.client.android.yvideosdk.YVideoPlayList;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.listeners.EventDataListener;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoListCallback;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class LightboxVideoQueue {

    final LinkedHashSet<YVideo> videoQueue = new LinkedHashSet<>();
    /**
     * Listeners can only be added from outside after construction, so notifications sent from the
     * constructor reach nobody.
     */
    public final List<QueueListener> listeners = new ArrayList<>();

    private final LightboxHelper helper;
    private VideoRequests fetcher;
    private PlaybackAnalytics requestConfig = null;
    YVideo currentVideo;
    /**
     * Package-private together with loadRequest so LightboxController.cancelRequests can cancel
     * whichever fetch is in flight.
     */
    YVideoFetchRequest relatedRequest;
    YVideoFetchRequest loadRequest;
    private String source;
    private String nextVideoId;

    public LightboxVideoQueue(String videoId,
                              YVideo video,
                              final SdkViewController player,
                              LightboxHelper helper,
                              String source,
                              VideoRequests fetcher) {
        this.currentVideo = video;
        this.source = source;
        this.helper = helper;
        this.fetcher = fetcher;

        if (video == null || player == null) {
            // Only the id is known here, so a YVideo holding just that site id is turned into
            // input options; an empty result leaves currentVideo as it was and sends no
            // notification.
            loadRequest = VideoRequests.fetchVideos(
                    helper.buildInputOptions(YVideo.builder().setSiteId(videoId)
                            .build()), new VideoListCallback() {
                        @Override
                        public void onVideosFetched(List<YVideo> videos) {
                            if (!videos.isEmpty()) {
                                currentVideo = videos.get(0);
                                loadRelated();
                            }
                        }
                    }, 0, null);
        } else {
            final String siteId = video.getSiteId();

            if (!TextUtils.isEmpty(this.source) && "cont-play".equals(this.source)) {
                addPlaylist(player);
            }

            this.requestConfig = player.instrumentation;

            if (currentVideo != null && currentVideo.getVideoId() == null) {
                // One-shot sink: it clears itself after the first event, whether or not that event
                // carried YVideoInfo under this video's site id, so a non-matching event ends the
                // wait.
                player.metricsSink = new EventDataListener() {
                    @Override
                    public void onEvent(Map<String, Object> objectMap) {
                        Object data = objectMap.get(siteId);
                        if (data instanceof YVideoInfo) {
                            currentVideo = ((YVideoInfo) data).video;
                            loadRelated();
                        }
                        player.metricsSink = null;
                    }
                };
            }
        }
    }

    private void addPlaylist(SdkViewController player) {
        if (player == null || player.playlist == null || player.playlist.playList == null) {
            return;
        }
        YVideoPlayList playList = player.playlist.playList;
        //move the playlist to the videoQueue (and just drop the playlist object)
        List<YVideoInfo> pList = new ArrayList<>();
        pList.addAll(playList.playlist);
        pList.addAll(playList.queue);

        List<YVideo> filterVideos = new ArrayList<>();
        for(YVideoInfo video : pList) {
            filterVideos.add(video.video);
        }

        videoQueue.addAll(filterVideos);

        YVideoInfo vp = playList.playlist != null && !playList.playlist.isEmpty() ?
                playList.playlist.get(playList.playlist.size() - 1) :
                playList.currentVideo;

        // The next id is the last played entry, or the playlist's current video when that list is
        // empty. Because this runs during construction with no listeners yet, the pending id is
        // not cleared and is sent on the first notification that has listeners.
        nextVideoId = vp.getVideoIdOrUrl();

        notifyListeners();
    }

    public void loadRelated() {
        //load initial
        notifyListeners();
        // Listeners first get what is already known; the fetch runs only when the queue is empty,
        // so a queue filled from a playlist or an earlier fetch is not extended. Any earlier
        // related request is cancelled before a new one starts.
        if (videoQueue.isEmpty() && currentVideo != null) { //fetch related
            if (relatedRequest != null) {
                relatedRequest.cancel();
            }
            relatedRequest = VideoRequests.fetchVideosPaged(helper.buildInputOptions(currentVideo), new VideoListCallback() {
                @Override
                public void onVideosFetched(List<YVideo> videos) {
                    videoQueue.addAll(videos);
                    notifyListeners();
                }
            }, requestConfig, 0, 20);
        }
    }

    void notifyListeners() {
        if (currentVideo == null || TextUtils.isEmpty(currentVideo.getVideoId())) {
            return;
        }
        List<YVideo> activeVideos = new ArrayList<>();
        activeVideos.add(currentVideo);
        activeVideos.addAll(videoQueue);
        // Example: current A and queue {B, C} send [A, B, C] to each listener, followed by
        // onNextVideoId when an id is pending; the pending id is cleared only when at least one
        // listener was notified.
        if (!listeners.isEmpty()) {
            for (QueueListener listener : listeners) {

                listener.onVideosLoaded(activeVideos);

                if (nextVideoId != null) {
                    listener.onNextVideoId(nextVideoId);
                }
            }

            nextVideoId = null;
        }
    }

    public interface QueueListener {
        void onVideoSelected(String videoId);

        void onVideosLoaded(List<YVideo> videos);

        void onNextVideoId(String videoId);
    }
}
