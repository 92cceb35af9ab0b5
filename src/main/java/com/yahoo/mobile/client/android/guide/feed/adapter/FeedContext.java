package com.yahoo.mobile.client.android.guide.feed.adapter;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds.Feed;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.android.guide_core.model.Video;

import java.util.HashMap;
import java.util.Map;

/**
 * Contextual information about the feed that is populated as it loads. Its
 * parameters are handed to the tracker.
 */
public final class FeedContext {
    // API properties
    final String feedId;
    final GuideCore guideCore;

    // Analytics tracking parameters (eg. uri, feed_id, feed_title)
    final Map<String, Object> params;

    /**
     * params starts empty and is filled when a feed loads, so events tracked before that carry no
     * feed parameters.
     */
    public FeedContext(String feedId, GuideCore guideCore) {
        this.feedId = feedId;
        this.guideCore = guideCore;
        this.params = new HashMap<>();
    }

    public final Map<String, Object> getParams() {
        // Returns a copy, so callers can add entries for one event without changing the shared
        // parameters.
        return new HashMap<>(params);
    }

    // Resolver for determining which videos can be played, and which clip to play.
    public static final class VideoResolver {
        Feed feed;
        // Map of videos available within the feed by ID.
        Map<String, Video> videosById;

        /**
         * videosById starts empty and is only filled once the feed's clips arrive.
         */
        public VideoResolver(Feed feed) {
            this.feed = feed;
            videosById = new HashMap<>();
        }

        /**
         * Determine what video we can play for a given card.
         *
         * @param manager  used to determine what clips are eligible for playback
         * @param cardId   ID of the card to be played
         * @param clipId   ID of the clip that the card's video must offer
         * @return ID of the first enabled video of a matching card, or null
         */
        public final String findPlayableVideoId(VideoPlayerManager manager, String cardId,
                String clipId) {
            // Card IDs match ignoring case. The first matching card with an enabled clip wins, and
            // null is returned when no card matches or none has an enabled clip.
            for (Feed.Card card : feed.getCards()) {
                if (!card.getData().getId().equalsIgnoreCase(cardId)) continue;
                if (card.getData().getElements() == null) continue;
                for (GsonBasicVideo basicVideo : card.getData().getElements()) {
                    if (manager.isClipEnabledForVideo(basicVideo.getId(), clipId)) {
                        return basicVideo.getId();
                    }
                }
            }
            return null;
        }
    }

}
