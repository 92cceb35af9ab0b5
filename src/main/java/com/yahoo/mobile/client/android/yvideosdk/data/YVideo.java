/*
 * Abstract video description: a Parcelable whose values come from abstract getters, plus mutable
 * public stream, caption and playlist fields that feed HLS playlist text generation. builder()
 * returns a Builder preset with start time and event type 0, and Builder.build() rewrites a few
 * fields from others and checks the event type before autoBuild creates the instance. buildM3u8
 * turns streams and closedCaptions into a master playlist and buildHlsPlaylists produces one media
 * playlist per stream; each caches its result in playlist or hlsPlaylists and returns that cache
 * on later calls.
 */
package com.yahoo.mobile.client.android.yvideosdk.data;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.yahoo.mobile.client.android.yvideosdk.api.data.VideoResponse;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class YVideo implements Parcelable {

    @SuppressWarnings("unused")
    private static final String TAG = YVideo.class.getSimpleName();

    public abstract String getTitle();

    public abstract String getType();

    public abstract String getDescription();

    public abstract int getStartTime();

    public abstract String getGenre();

    public abstract String getRating();

    public abstract String getProvider();

    public abstract String getAuthor();

    public abstract String getLinkUrl();

    public abstract String getTrailerUrl();

    public abstract String getSeriesName();

    public abstract Long getDurationMillis();

    public abstract String getCopyright();

    public abstract String getVideoId();

    public abstract String getSourceUrl();

    public abstract String getSiteId();

    public abstract String getSection();

    public abstract int getEventType();

    public abstract String getThumbnailUrl();

    public abstract List<String> getCategories();

    public abstract List<String> getLabels();

    public abstract List<String> getAltUrls();

    public abstract String getPublisher();

    public abstract List<String> getRelated();

    public abstract String getAdConfig();

    public abstract JSONObject getResult();

    public abstract String getBeaconUrl();

    public abstract List<MarkerMetadata> getMarkers();

    public abstract JsonObject getMetadata();

    public abstract List<String> getTags();

    public abstract Map<String, Double> getWeights();

    public abstract String getCdnName();

    public abstract String getLanguage();

    public abstract String getContentType();

    public abstract String getLicenseUrl();

    /**
     * Streams listed in the playlists built by buildM3u8 and buildHlsPlaylists.
     */
    public VideoResponse.Stream[] streams;
    /**
     * Raw map from stream URL (host followed by path) to media playlist text, filled by
     * buildHlsPlaylists.
     */
    public HashMap hlsPlaylists;
    /**
     * Cached master playlist; while non-empty, buildM3u8 returns it unchanged, so later changes to
     * streams or closedCaptions take effect only after this is cleared.
     */
    public String playlist;
    public VideoResponse.ClosedCaption[] closedCaptions;

    /**
     * Presets both int properties to 0, so a caller that never sets the event type still passes
     * the range check in build().
     */
    public static Builder builder() {
        return new $AutoValue_YVideo.Builder()
                .setStartTime(0)
                .setEventType(0);
    }

    public static abstract class Builder {
        public abstract Builder setTitle(String title);

        public abstract String getTitle();

        public abstract Builder setType(String type);

        public abstract Builder setDescription(String description);

        public abstract String getDescription();

        public abstract Builder setStartTime(int startTimeMs);

        public abstract Builder setGenre(String genre);

        public abstract Builder setRating(String rating);

        public abstract Builder setProvider(String provider);

        public abstract Builder setAuthor(String author);

        public abstract Builder setLinkUrl(String linkUrl);

        public abstract Builder setTrailerUrl(String trailerUrl);

        public abstract Builder setSeriesName(String seriesName);

        public abstract Builder setDurationMillis(Long durationMillis);

        public abstract Builder setCopyright(String copyright);

        public abstract Builder setVideoId(String videoId);

        public abstract String getVideoId();

        public abstract Builder setSourceUrl(String sourceUrl);

        public abstract Builder setSiteId(String siteId);

        public abstract Builder setSection(String section);

        public abstract Builder setEventType(int eventType);

        public abstract int getEventType();

        // Thumbnail url is basically the video description.
        public abstract Builder setThumbnailUrl(String imageUrl);

        public abstract Builder setCategories(List<String> categories);

        public abstract Builder setLabels(List<String> labels);

        public abstract Builder setAltUrls(List<String> altUrls);

        public abstract Builder setPublisher(String publisher);

        public abstract Builder setRelated(List<String> related);

        public abstract Builder setAdConfig(String aeResponse);

        public abstract Builder setResult(JSONObject aeResult);

        public abstract Builder setBeaconUrl(String aeResult);

        public abstract Builder setMarkers(List<MarkerMetadata> segments);

        public abstract Builder setMetadata(JsonObject aePlaylistInstrumentationData);

        public abstract Builder setTags(List<String> tags);

        public abstract Builder setWeights(Map<String, Double> weights);

        public abstract Builder setCdnName(String cdnName);

        public abstract Builder setLanguage(String language);

        public abstract Builder setContentType(String contentType);

        public abstract Builder setLicenseUrl(String licenseUrl);

        public abstract YVideo autoBuild();

        public final YVideo build() {
            // The rewrites run in this order: section takes the current video id, or "" when it is
            // null, before the next line overwrites that id. E.g. title "A\nB" with video id "v1"
            // gives section "v1" and video id "AB".
            setSection(getVideoId() != null ? getVideoId() : "");
            // Video id becomes the title with every CR and LF removed, or null when there is no
            // title.
            setVideoId(getTitle() != null ? getTitle().replaceAll("[\n\r]", "") : null);
            setThumbnailUrl(getDescription() != null ? getDescription().replaceAll("[\n\r]", "") : null);
            // Only event types 0 and 1 are accepted; anything else throws before autoBuild runs,
            // after the rewrites above have already been applied to the builder.
            if (getEventType() < 0 || getEventType() > 1) {
                throw new IllegalStateException("Unknown event type!");
            }
            return autoBuild();
        }
    }

    public final String buildM3u8() {
        if (!TextUtils.isEmpty(playlist)) {
            return playlist;
        } else {
            // 4096 is only the starting capacity; the builder grows as needed.
            StringBuilder m3u8 = new StringBuilder(4096);
            m3u8.append("#EXTM3U\n");
            m3u8.append("#EXT-X-VERSION:3\n");

            if (closedCaptions != null && closedCaptions.length > 0) {
                for (VideoResponse.ClosedCaption closedCaption : closedCaptions) {
                    if (!TextUtils.isEmpty(closedCaption.contentType)) {
                        // Captions with an empty or different content type are skipped; each one
                        // kept becomes a SUBTITLES entry in group "subs", with LANGUAGE taken from
                        // lang and URI from url.
                        if (closedCaption.contentType.equals("application/vnd.apple.mpegurl")) {
                            m3u8.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"English\",DEFAULT=YES,FORCED=NO,LANGUAGE=\"")
                                    .append(closedCaption.lang).append("\",URI=\"").append(closedCaption.url).append("\"\n");
                        }
                    }
                }
            }

            if (streams != null && streams.length > 0) {
                for (VideoResponse.Stream stream : streams) {
                    // BANDWIDTH is bitrate times 1000, e.g. 800 gives 800000; every stream entry
                    // names the "subs" group and is followed by its URL, host then path.
                    m3u8.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=").append(stream.bitrate * 1000);
                    m3u8.append(",SUBTITLES=\"subs\",RESOLUTION=").append(stream.width).append("x").append(stream.height);
                    m3u8.append("\n");
                    m3u8.append(stream.host).append(stream.path).append("\n");
                }
            }

            // Cached for the next call; with no captions or streams the text is just the two
            // header lines, which is non-empty and so is cached as well.
            playlist = m3u8.toString();
            return m3u8.toString();
        }
    }

    public final HashMap buildHlsPlaylists() {
        // Only a non-empty map is reused; when nothing was built, the empty map stored below is
        // rebuilt on the next call.
        if (hlsPlaylists != null && hlsPlaylists.size() > 0) {
            return hlsPlaylists;
        }

        HashMap playlists = new HashMap();

        // Whether anything is built depends on the first stream's hlsInfo alone; the loop then
        // reads hlsInfo from every stream.
        if (streams != null && streams.length > 0 && streams[0].hlsInfo != null) {
            for (VideoResponse.Stream streamResponse : streams) {

                StringBuilder m3u8 = new StringBuilder(4096);
                m3u8.append("#EXTM3U\n");
                m3u8.append("#EXT-X-VERSION:3\n");
                m3u8.append("#EXT-X-MEDIA-SEQUENCE:").append(streamResponse.hlsInfo.startIndex).append("\n");
                m3u8.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
                m3u8.append("#EXT-X-ALLOW-CACHE:YES\n");
                // Target duration is segmentDuration plus one, rounded down: 10.0 gives 11, 9.5
                // gives 10.
                m3u8.append("#EXT-X-TARGETDURATION:").append((long)Math.floor(streamResponse.hlsInfo.segmentDuration+1)).append("\n");
                // Emits segments startIndex through segmentsCount - 1; e.g. startIndex 2 and
                // segmentsCount 5 give segments 2, 3 and 4, and only 4 uses lastSegmentDuration.
                // When startIndex is at or beyond segmentsCount, no segment lines are written.
                for (int i = 0; i < streamResponse.hlsInfo.segmentsCount - streamResponse.hlsInfo.startIndex; i++) {
                    int segNum = i+streamResponse.hlsInfo.startIndex;
                    double duration = segNum < streamResponse.hlsInfo.segmentsCount-1 ? streamResponse.hlsInfo.segmentDuration : streamResponse.hlsInfo.lastSegmentDuration;
                    m3u8.append("#EXTINF:").append(duration).append(",\n");
                    // replaceFirst treats "_xx.ts" as a regular expression, so the dot matches any
                    // character; the first match becomes "_" plus the segment number plus ".ts",
                    // and num and yh parameters are appended.
                    m3u8.append(streamResponse.hlsInfo.tsUrl.replaceFirst("_xx.ts", "_" + segNum + ".ts")).append("&num=").append(segNum).append("&yh=1\n");
                }
                m3u8.append("#EXT-X-ENDLIST");
                // Keyed by host plus path, the same URL buildM3u8 lists for this stream.
                playlists.put(streamResponse.host + streamResponse.path, m3u8.toString());
            }
        }

        hlsPlaylists = playlists;
        return playlists;
    }

    public final boolean isAdType() {
        // True only when getType() equals AdConstants.vevoSpaceId; a null type gives false as long
        // as that constant is non-null.
        return AdConstants.vevoSpaceId.equals(getType());
    }
}
