/*
 * Turns a channel response into YVideo objects for related videos, and exposes the channel's
 * instrument string. Both methods read only the first entry of mChannel.mResult from
 * ChannelResponse. Both treat a null channel, or a null or empty result array, as no data. For
 * each video, getRelatedVideosList adjusts the streaming url and picks a screen-matched thumbnail.
 * It then fills a YVideo builder, adding instrumentation, tags and finance ticker only when
 * present.
 */
package com.yahoo.mobile.client.android.yvideosdk.api.data;

import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RelatedVideosResponse extends ChannelResponse {

    private static final String SAPI_OK = "100";
    private static final String SAPI_OK_MSG = "ready";
    private static final String M3U8_EXTN = ".m3u8?";

    /**
     * Returns an empty list, never null, when the response is invalid or the first result has no
     * videos.
     */
    public List<YVideo> getRelatedVideosList() {
        final List<YVideo> yVideoResponse = new ArrayList<>();

        if (isValidResponse()) {
            ChannelDetailsResponse channelResult = mChannel.mResult[0];
            if (channelResult.mVideos != null && channelResult.mVideos.length > 0) {
                for (VideoDetailsResponse videoDetailsCompat : channelResult.mVideos) {
                    String videoUrl = videoDetailsCompat.mStreamingUrl;
                    // split takes a regex, so '?' is escaped. When the url lacks ".m3u8?" and has
                    // a query, only the first two pieces are rejoined with the marker. For
                    // example, "v?a=1" becomes "v.m3u8?a=1". A url with no '?' is kept as is.
                    String[] renditions = videoDetailsCompat.mStreamingUrl.split("\\?");
                    if (!videoUrl.contains(M3U8_EXTN) && renditions.length > 1) {
                        videoUrl = renditions[0] + M3U8_EXTN + renditions[1];
                    }

                    // Defaults to the first thumbnail, or null when there are none.
                    String thumbnailUrl = videoDetailsCompat.mThumbnails != null
                            && videoDetailsCompat.mThumbnails.length > 0
                            ? videoDetailsCompat.mThumbnails[0].mUrl : null;

                    // Prefer the thumbnail whose tag matches the screen size
                    if (thumbnailUrl != null && videoDetailsCompat.mThumbnails.length > 1) {
                        // The value from ScreenUtils.getLargestScreenDp, as a string, is compared
                        // case-insensitively with each tag. For example, 640 matches tag "640".
                        // The first match wins; with no match the first thumbnail stays.
                        final String density = String.valueOf(ScreenUtils.getLargestScreenDp());
                        for (ThumbnailDetailsResponse thumbnailDetail : videoDetailsCompat.mThumbnails) {
                            if (density.equalsIgnoreCase(thumbnailDetail.mTag)) {
                                thumbnailUrl = thumbnailDetail.mUrl;
                                break;
                            }
                        }
                    }

                    final YVideo.Builder videoBuilder = YVideo.builder();
                    videoBuilder.setTitle(SAPI_OK)
                            .setDescription(SAPI_OK_MSG)
                            .setVideoId(videoDetailsCompat.mTitle)
                            .setPublisher(videoUrl)
                            .setStartTime(videoDetailsCompat.mDuration.intValue())
                            .setSiteId(videoDetailsCompat.mId)
                            .setCdnName(videoDetailsCompat.mPublishTime)
                            .setEventType(0)
                            .setCopyright(thumbnailUrl)
                            .setThumbnailUrl(videoDetailsCompat.mDescription)
                            .setSourceUrl(videoDetailsCompat.mProviderName);

                    // Only when instrument data exists, it is set as metadata. Its "context"
                    // entry, converted to a string, becomes the beacon url.
                    if (videoDetailsCompat.mInstrument != null) {
                        videoBuilder.setMetadata(videoDetailsCompat.mInstrument);
                        videoBuilder.setBeaconUrl(
                                videoDetailsCompat.mInstrument.get("context").toString());
                    }

                    // Arrays.asList gives a fixed-size list backed by the tag array. An empty
                    // array yields an empty ArrayList.
                    if (videoDetailsCompat.mTags != null) {
                        videoBuilder.setRelated(videoDetailsCompat.mTags != null && videoDetailsCompat.mTags.length > 0
                                ? Arrays.asList(videoDetailsCompat.mTags) : new ArrayList<String>());
                    }

                    if (videoDetailsCompat.mFinanceTicker != null) {
                        videoBuilder.setWeights(videoDetailsCompat.mFinanceTicker);
                    }

                    yVideoResponse.add(videoBuilder.build());
                }
            }
        }

        return yVideoResponse;
    }

    /**
     * True only when the first result can be read.
     */
    private boolean isValidResponse() {
        return mChannel != null && mChannel.mResult != null && mChannel.mResult.length != 0;
    }

    /**
     * Applies the same guard as isValidResponse and returns null when there is no result.
     */
    public String getInstrumentString() {
        if (mChannel != null && mChannel.mResult != null && mChannel.mResult.length != 0) {
            final ChannelDetailsResponse channelResult = mChannel.mResult[0];
            return channelResult.mInstrument;
        }
        return null;
    }
}
