/*
 * Defines the options for loading video. These cover what to play (a single id or url, a channel,
 * or lists of ids or metadata), how to scale video and image, and playback flags. builder()
 * returns the concrete Builder with defaults preset. build() runs autoBuild's required-property
 * check, then assertMandatoryFields, which demands a content source and a non-empty experience
 * name. Derived getters resolve a scale code, a video id and a unique id with fixed fallback
 * orders. Validation failures throw only when SdkCore's ClientInfo reports an apiVersion other
 * than 1.
 */
package com.yahoo.mobile.client.android.yvideosdk.api.data;

import android.location.Location;
import android.text.TextUtils;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.VideoPlaybackState;
import com.yahoo.mobile.client.android.yvideosdk.ui.scaling.ScaleUtils;

import java.util.List;

public abstract class InputOptions {

    private static final String TAG = InputOptions.class.getSimpleName();

    /**
     * Presets six of the seven properties autoBuild requires, leaving experienceName to the
     * caller. A builder given only experienceName and videoUUid therefore builds with mimeType 1,
     * both raw scale codes 0, lightbox mode "related-videos" and both flags false.
     */
    public static Builder builder() {
        return new AutoValue_InputOptions.Builder()
                .mimeType(1)
                .continuousPlayEnabled(false)
                .isVertical(false)
                .rawVideoScaleType(0)
                .rawImageScaleType(0)
                .lightboxVideosMode("related-videos");
    }

    /**
     * @return video scale type
     */
    public abstract ImageView.ScaleType getVideoScaleType();

    /**
     * @return image scale type
     */
    public abstract ImageView.ScaleType getImageScaleType();

    /**
     * Accessing the raw video scale type, used when no {@link ImageView.ScaleType} is set.
     * @return video scale type
     */
    public abstract int getRawVideoScaleType();

    /**
     * Accessing the raw image scale type, used when no {@link ImageView.ScaleType} is set.
     * @return image scale type
     */
    public abstract int getRawImageScaleType();

    /**
     * @return video identifier
     */
    public abstract String getVideoUUid();

    /**
     * @return experience
     */
    public abstract String getExperienceName();

    /**
     * @return video url
     */
    public abstract String getVideoUrl();

    /**
     * @return still image url
     */
    public abstract String getPosterUrl();

    /**
     * @return video location
     */
    public abstract Location getLocation();

    /**
     * @return MIME type of the video
     */
    public abstract int getMimeType();

    /**
     * @return video channel ID
     */
    public abstract String getChannelId();

    /**
     * @return video channel alias
     */
    public abstract String getChannelAlias();

    /**
     * @return list of unique video IDs
     */
    public abstract List<String> getVideoUUidList();

    /**
     * @return list of video metadata in {@link VideoPlaybackState}
     */
    public abstract List<VideoPlaybackState> getVideoMetadataList();

    /**
     * @return lightbox videos mode
     */
    public abstract String getLightboxVideosMode();

    /**
     * @return whether this video is in vertical mode
     */
    public abstract boolean getIsVertical();

    /**
     * @return true if the player should continuously play videos after the initial video has
     * played through
     */
    public abstract boolean isContinuousPlayEnabled();


    /**
     * A set ScaleType object wins and is converted by ScaleUtils.toScaleCode. Otherwise the raw
     * int code is returned, which is 0 by default.
     */
    public int getMeasuredVideoScaleType() {
        // prioritize scale type objects if they exist
        int scaleCode = getVideoScaleType() == null
                ? getRawVideoScaleType()
                : ScaleUtils.toScaleCode(getVideoScaleType());

        return scaleCode;
    }

    /**
     * Same precedence as the video scale, applied to the image.
     */
    public int getMeasuredImageScaleType() {
        int scaleCode = getImageScaleType() == null
                ? getRawImageScaleType()
                : ScaleUtils.toScaleCode(getImageScaleType());

        return scaleCode;
    }

    /**
     * An empty or null uuid falls back to videoUrl, which may itself be null.
     * assertMandatoryFields uses this as one of its content sources.
     */
    public String getVideoId() {
        return TextUtils.isEmpty(getVideoUUid()) ? getVideoUrl() : getVideoUUid();
    }

    /**
     * Takes the first source present in a fixed order: uuid, url, first entry of the uuid list,
     * then the video id from the first metadata entry's info. If none is present it returns "".
     * For example, uuid null, url "" and list ["a", "b"] give "a".
     */
    public String getUniqueId() {
        String uniqueId = "";

        if (!TextUtils.isEmpty(getVideoUUid())) {
            uniqueId = getVideoUUid();
        } else if (!TextUtils.isEmpty(getVideoUrl())) {
            uniqueId = getVideoUrl();
        } else if (getVideoUUidList() != null && !getVideoUUidList().isEmpty()) {
            uniqueId = getVideoUUidList().get(0);
        } else if (getVideoMetadataList() != null && !getVideoMetadataList().isEmpty()) {
            uniqueId = getVideoMetadataList().get(0).info.getVideoId();
        }

        return uniqueId;
    }

    /**
     * Prints only properties that are set, each with a leading space, and always ends with
     * continuousPlay. The lists, mime type, raw scale codes, lightbox mode and vertical flag are
     * never printed. With only experienceName "x" set, the result is " experienceName x
     * continuousPlay: false".
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        if (!TextUtils.isEmpty(getVideoUUid())) {
            result.append(" videoUUid: ").append(getVideoUUid());
        }

        if (!TextUtils.isEmpty(getVideoUrl())) {
            result.append(" videoUrl: ").append(getVideoUrl());
        }

        if (!TextUtils.isEmpty(getPosterUrl())) {
            result.append(" posterUrl: ").append(getPosterUrl());
        }

        if (!TextUtils.isEmpty(getChannelId())) {
            result.append(" channelId: ").append(getChannelId());
        }

        if (!TextUtils.isEmpty(getChannelAlias())) {
            result.append(" channelAlias: ").append(getChannelAlias());
        }

        // Checked for null only, unlike the strings above, so an empty name is still printed.
        if (getExperienceName() != null) {
            result.append(" experienceName ").append(getExperienceName());
        }

        if (getLocation() != null) {
            result.append(" location: ").append(getLocation().toString());
        }

        if (getVideoScaleType() != null) {
            result.append(" videoScaleType: ").append(getVideoScaleType().toString());
        }

        if (getImageScaleType() != null) {
            result.append(" imageScaleType: ").append(getImageScaleType().toString());
        }

        result.append(" continuousPlay: ").append(isContinuousPlayEnabled());

        return result.toString();
    }

    /**
     * The abstract setters are implemented by the concrete builder. Callers finish with build() so
     * that the content and experience-name checks run after autoBuild.
     */
    public static abstract class Builder {

        //region init
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder videoScaleType(ImageView.ScaleType videoScaleType);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder imageScaleType(ImageView.ScaleType imageScaleType);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder rawVideoScaleType(int rawVideoScaleType);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder rawImageScaleType(int rawImageScaleType);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder videoUUid(String videoUUid);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder experienceName(String experienceName);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder videoUrl(String videoUrl);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder posterUrl(String posterUrl);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder location(Location location);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder mimeType(int mimeType);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder channelId(String channelId);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder channelAlias(String channelAlias);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder videoUUidList(List<String> videoUUidList);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder videoMetadataList(List<VideoPlaybackState> videoMetadata);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder lightboxVideosMode(String lightboxVideosMode);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder isVertical(boolean isVertical);
        @SuppressWarnings("UnusedDeclaration")
        public abstract Builder continuousPlayEnabled(boolean continuousPlayEnabled);
        //endregion

        abstract InputOptions autoBuild();

        /**
         * The order matters. autoBuild first throws IllegalStateException for unset required
         * properties, and only a built instance reaches assertMandatoryFields. If failWith returns
         * instead of throwing, the options are returned anyway.
         */
        public InputOptions build() {
            final InputOptions options = autoBuild();
            assertMandatoryFields(options);

            return options;
        }

        /**
         * Needs at least one content source: a non-empty videoId (uuid, else url), channel id,
         * channel alias, or a non-empty uuid or metadata list. A builder with only experienceName
         * set fails the first check. The second check also rejects "", which autoBuild accepts
         * because it tests only for null.
         */
        private void assertMandatoryFields(InputOptions inputOptions) {
            if ( TextUtils.isEmpty(inputOptions.getVideoId())
                    && TextUtils.isEmpty(inputOptions.getChannelId())
                    && TextUtils.isEmpty(inputOptions.getChannelAlias())
                    && (inputOptions.getVideoUUidList() == null || inputOptions.getVideoUUidList().isEmpty())
                    && (inputOptions.getVideoMetadataList() == null || inputOptions.getVideoMetadataList().isEmpty())) {
                failWith("Either uuid or streaming url or channel-id or channelAlias or a metaData list is required");
            }

            if (TextUtils.isEmpty(inputOptions.getExperienceName())) {
                failWith("ExperienceName is required");
            }
        }

        /**
         * Builds the message from the reason and ClientInfo's locale and clientType. It throws
         * RuntimeException unless apiVersion is 1; in that case it returns and the caller
         * continues.
         */
        void failWith(String message) {
            final ClientInfo clientInfo = SdkCore.getInstance().clientInfo;
            final String errMessage = String.format(
                    "Failed to load video with reason=%s for siteId=%s and devType=%s",
                    message, clientInfo.locale, clientInfo
                            .clientType);

            final boolean shouldThrow = clientInfo.apiVersion != 1;
            if (shouldThrow) {
                throw new RuntimeException(errMessage);
            }
        }
    }
}
