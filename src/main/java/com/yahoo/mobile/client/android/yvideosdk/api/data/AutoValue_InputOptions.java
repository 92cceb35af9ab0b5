/*
 * Holds one immutable set of video-load options behind the InputOptions contract, together with
 * the builder that creates it. A caller gets a Builder from InputOptions.builder(), which presets
 * defaults. The caller then sets properties through chained setters and calls autoBuild. autoBuild
 * checks that seven required properties were set, then passes all seventeen values to the private
 * constructor. The built object only hands back what it stored. equals and hashCode walk all
 * seventeen properties in the same order, so equal instances hash alike.
 */
package com.yahoo.mobile.client.android.yvideosdk.api.data;

import android.location.Location;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.yvideosdk.VideoPlaybackState;

import java.util.List;

/**
 * Equality is defined against the abstract InputOptions type through its getters. Any
 * implementation with matching values therefore compares equal to an instance of this class.
 */
final class AutoValue_InputOptions extends InputOptions {

    /**
     * When a ScaleType object is null, InputOptions.getMeasured*ScaleType falls back to the raw
     * int code below.
     */
    private final ImageView.ScaleType videoScaleType;
    private final ImageView.ScaleType imageScaleType;
    /**
     * Raw int scale codes are always present in a built instance, because autoBuild rejects an
     * unset value. The defaults from InputOptions.builder() are 0.
     */
    private final int rawVideoScaleType;
    private final int rawImageScaleType;
    /**
     * Nullable. A non-empty videoUUid or videoUrl by itself satisfies the content check in
     * InputOptions.Builder.build.
     */
    private final String videoUUid;
    /**
     * Never null in a built instance, since autoBuild rejects a null experienceName. This is why
     * equals and hashCode dereference it without a null check.
     */
    private final String experienceName;
    private final String videoUrl;
    private final String posterUrl;
    private final Location location;
    /**
     * Always present; InputOptions.builder() presets it to 1.
     */
    private final int mimeType;
    private final String channelId;
    private final String channelAlias;
    /**
     * Both lists are kept as the references passed in. Changes a caller later makes to those lists
     * show through the getters and affect equals and hashCode.
     */
    private final List<String> videoUUidList;
    private final List<VideoPlaybackState> videoMetadataList;
    /**
     * Never null in a built instance; it defaults to "related-videos". Like experienceName, it is
     * compared and hashed without a null check.
     */
    private final String lightboxVideosMode;
    /**
     * Primitive here, while the builder holds Boolean so that it can tell "unset" apart from
     * false.
     */
    private final boolean isVertical;
    private final boolean continuousPlayEnabled;

    /**
     * Private, so instances come only from Builder.autoBuild. It stores each argument as given and
     * does no checks of its own.
     */
    private AutoValue_InputOptions(
            ImageView.ScaleType videoScaleType,
            ImageView.ScaleType imageScaleType,
            int rawVideoScaleType,
            int rawImageScaleType,
            String videoUUid,
            String experienceName,
            String videoUrl,
            String posterUrl,
            Location location,
            int mimeType,
            String channelId,
            String channelAlias,
            List<String> videoUUidList,
            List<VideoPlaybackState> videoMetadataList,
            String lightboxVideosMode,
            boolean isVertical,
            boolean continuousPlayEnabled) {
        this.videoScaleType = videoScaleType;
        this.imageScaleType = imageScaleType;
        this.rawVideoScaleType = rawVideoScaleType;
        this.rawImageScaleType = rawImageScaleType;
        this.videoUUid = videoUUid;
        this.experienceName = experienceName;
        this.videoUrl = videoUrl;
        this.posterUrl = posterUrl;
        this.location = location;
        this.mimeType = mimeType;
        this.channelId = channelId;
        this.channelAlias = channelAlias;
        this.videoUUidList = videoUUidList;
        this.videoMetadataList = videoMetadataList;
        this.lightboxVideosMode = lightboxVideosMode;
        this.isVertical = isVertical;
        this.continuousPlayEnabled = continuousPlayEnabled;
    }

    /**
     * Each getter returns the field exactly as stored, including null for optional properties and
     * the same list instance the builder received.
     */
    @Override
    public final ImageView.ScaleType getVideoScaleType() {
        return videoScaleType;
    }

    @Override
    public final ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    @Override
    public final int getRawVideoScaleType() {
        return rawVideoScaleType;
    }

    @Override
    public final int getRawImageScaleType() {
        return rawImageScaleType;
    }

    @Override
    public final String getVideoUUid() {
        return videoUUid;
    }

    @Override
    public final String getExperienceName() {
        return experienceName;
    }

    @Override
    public final String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public final String getPosterUrl() {
        return posterUrl;
    }

    @Override
    public final Location getLocation() {
        return location;
    }

    @Override
    public final int getMimeType() {
        return mimeType;
    }

    @Override
    public final String getChannelId() {
        return channelId;
    }

    @Override
    public final String getChannelAlias() {
        return channelAlias;
    }

    @Override
    public final List<String> getVideoUUidList() {
        return videoUUidList;
    }

    @Override
    public final List<VideoPlaybackState> getVideoMetadataList() {
        return videoMetadataList;
    }

    @Override
    public final String getLightboxVideosMode() {
        return lightboxVideosMode;
    }

    @Override
    public final boolean getIsVertical() {
        return isVertical;
    }

    @Override
    public final boolean isContinuousPlayEnabled() {
        return continuousPlayEnabled;
    }

    /**
     * Reference properties that may be null use a null-safe test: both null, or equals.
     * experienceName and lightboxVideosMode skip that test because this side is never null.
     * Primitives use ==. The && chain stops at the first differing property.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InputOptions) {
            InputOptions that = (InputOptions) o;
            // For example, if this videoUrl is null and the other is "a", the videoUrl term is
            // false. That is because a null on this side requires a null on the other side.
            return ((this.videoScaleType == null) ? (that.getVideoScaleType() == null) : this.videoScaleType.equals(that.getVideoScaleType()))
                 && ((this.imageScaleType == null) ? (that.getImageScaleType() == null) : this.imageScaleType.equals(that.getImageScaleType()))
                 && (this.rawVideoScaleType == that.getRawVideoScaleType())
                 && (this.rawImageScaleType == that.getRawImageScaleType())
                 && ((this.videoUUid == null) ? (that.getVideoUUid() == null) : this.videoUUid.equals(that.getVideoUUid()))
                 && (this.experienceName.equals(that.getExperienceName()))
                 && ((this.videoUrl == null) ? (that.getVideoUrl() == null) : this.videoUrl.equals(that.getVideoUrl()))
                 && ((this.posterUrl == null) ? (that.getPosterUrl() == null) : this.posterUrl.equals(that.getPosterUrl()))
                 && ((this.location == null) ? (that.getLocation() == null) : this.location.equals(that.getLocation()))
                 && (this.mimeType == that.getMimeType())
                 && ((this.channelId == null) ? (that.getChannelId() == null) : this.channelId.equals(that.getChannelId()))
                 && ((this.channelAlias == null) ? (that.getChannelAlias() == null) : this.channelAlias.equals(that.getChannelAlias()))
                 && ((this.videoUUidList == null) ? (that.getVideoUUidList() == null) : this.videoUUidList.equals(that.getVideoUUidList()))
                 && ((this.videoMetadataList == null) ? (that.getVideoMetadataList() == null) : this.videoMetadataList.equals(that.getVideoMetadataList()))
                 && (this.lightboxVideosMode.equals(that.getLightboxVideosMode()))
                 && (this.isVertical == that.getIsVertical())
                 && (this.continuousPlayEnabled == that.isContinuousPlayEnabled());
        }
        return false;
    }

    /**
     * Each property is folded into h in the same order as equals: multiply by 1000003, then XOR
     * the property's hash. Null contributes 0, ints contribute their own value, and booleans
     * contribute 1231 or 1237, as Boolean.hashCode does.
     */
    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // Starting from h = 1, the first multiply gives 1000003. A null videoScaleType XORs in 0,
        // leaving 1000003. The next multiply overflows int and wraps, which is harmless for a
        // hash.
        h ^= (this.videoScaleType == null) ? 0 : this.videoScaleType.hashCode();
        h *= 1000003;
        h ^= (this.imageScaleType == null) ? 0 : this.imageScaleType.hashCode();
        h *= 1000003;
        h ^= this.rawVideoScaleType;
        h *= 1000003;
        h ^= this.rawImageScaleType;
        h *= 1000003;
        h ^= (this.videoUUid == null) ? 0 : this.videoUUid.hashCode();
        h *= 1000003;
        h ^= this.experienceName.hashCode();
        h *= 1000003;
        h ^= (this.videoUrl == null) ? 0 : this.videoUrl.hashCode();
        h *= 1000003;
        h ^= (this.posterUrl == null) ? 0 : this.posterUrl.hashCode();
        h *= 1000003;
        h ^= (this.location == null) ? 0 : this.location.hashCode();
        h *= 1000003;
        h ^= this.mimeType;
        h *= 1000003;
        h ^= (this.channelId == null) ? 0 : this.channelId.hashCode();
        h *= 1000003;
        h ^= (this.channelAlias == null) ? 0 : this.channelAlias.hashCode();
        h *= 1000003;
        h ^= (this.videoUUidList == null) ? 0 : this.videoUUidList.hashCode();
        h *= 1000003;
        h ^= (this.videoMetadataList == null) ? 0 : this.videoMetadataList.hashCode();
        h *= 1000003;
        h ^= this.lightboxVideosMode.hashCode();
        h *= 1000003;
        h ^= this.isVertical ? 1231 : 1237;
        h *= 1000003;
        h ^= this.continuousPlayEnabled ? 1231 : 1237;
        return h;
    }

    /**
     * Mutable accumulator for one build. The boxed Integer and Boolean fields start null, so
     * autoBuild can tell an unset required property from one set to 0 or false.
     */
    static final class Builder extends InputOptions.Builder {
        private ImageView.ScaleType videoScaleType;
        private ImageView.ScaleType imageScaleType;
        private Integer rawVideoScaleType;
        private Integer rawImageScaleType;
        private String videoUUid;
        private String experienceName;
        private String videoUrl;
        private String posterUrl;
        private Location location;
        private Integer mimeType;
        private String channelId;
        private String channelAlias;
        private List<String> videoUUidList;
        private List<VideoPlaybackState> videoMetadataList;
        private String lightboxVideosMode;
        private Boolean isVertical;
        private Boolean continuousPlayEnabled;
        /**
         * Starts with every property unset. InputOptions.builder() begins here and then fills
         * defaults for six of the seven required properties.
         */
        Builder() {
        }
        /**
         * Copies every property from an existing instance so values can be changed and rebuilt.
         * Primitive getters box into the Integer and Boolean fields, so those properties always
         * count as set. Lists are shared, not copied.
         */
        Builder(InputOptions source) {
            this.videoScaleType = source.getVideoScaleType();
            this.imageScaleType = source.getImageScaleType();
            this.rawVideoScaleType = source.getRawVideoScaleType();
            this.rawImageScaleType = source.getRawImageScaleType();
            this.videoUUid = source.getVideoUUid();
            this.experienceName = source.getExperienceName();
            this.videoUrl = source.getVideoUrl();
            this.posterUrl = source.getPosterUrl();
            this.location = source.getLocation();
            this.mimeType = source.getMimeType();
            this.channelId = source.getChannelId();
            this.channelAlias = source.getChannelAlias();
            this.videoUUidList = source.getVideoUUidList();
            this.videoMetadataList = source.getVideoMetadataList();
            this.lightboxVideosMode = source.getLightboxVideosMode();
            this.isVertical = source.getIsVertical();
            this.continuousPlayEnabled = source.isContinuousPlayEnabled();
        }
        /**
         * The setters store values without validation and return this so calls chain; the last
         * call for a property wins. Passing null to experienceName or lightboxVideosMode makes
         * autoBuild fail later.
         */
        @Override
        public final InputOptions.Builder videoScaleType(ImageView.ScaleType videoScaleType) {
            this.videoScaleType = videoScaleType;
            return this;
        }
        @Override
        public final InputOptions.Builder imageScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }
        @Override
        public final InputOptions.Builder rawVideoScaleType(int rawVideoScaleType) {
            this.rawVideoScaleType = rawVideoScaleType;
            return this;
        }
        @Override
        public final InputOptions.Builder rawImageScaleType(int rawImageScaleType) {
            this.rawImageScaleType = rawImageScaleType;
            return this;
        }
        @Override
        public final InputOptions.Builder videoUUid(String videoUUid) {
            this.videoUUid = videoUUid;
            return this;
        }
        @Override
        public final InputOptions.Builder experienceName(String experienceName) {
            this.experienceName = experienceName;
            return this;
        }
        @Override
        public final InputOptions.Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }
        @Override
        public final InputOptions.Builder posterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
            return this;
        }
        @Override
        public final InputOptions.Builder location(Location location) {
            this.location = location;
            return this;
        }
        @Override
        public final InputOptions.Builder mimeType(int mimeType) {
            this.mimeType = mimeType;
            return this;
        }
        @Override
        public final InputOptions.Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }
        @Override
        public final InputOptions.Builder channelAlias(String channelAlias) {
            this.channelAlias = channelAlias;
            return this;
        }
        @Override
        public final InputOptions.Builder videoUUidList(List<String> videoUUidList) {
            this.videoUUidList = videoUUidList;
            return this;
        }
        @Override
        public final InputOptions.Builder videoMetadataList(List<VideoPlaybackState> videoMetadataList) {
            this.videoMetadataList = videoMetadataList;
            return this;
        }
        @Override
        public final InputOptions.Builder lightboxVideosMode(String lightboxVideosMode) {
            this.lightboxVideosMode = lightboxVideosMode;
            return this;
        }
        @Override
        public final InputOptions.Builder isVertical(boolean isVertical) {
            this.isVertical = isVertical;
            return this;
        }
        @Override
        public final InputOptions.Builder continuousPlayEnabled(boolean continuousPlayEnabled) {
            this.continuousPlayEnabled = continuousPlayEnabled;
            return this;
        }
        /**
         * Collects the names of all unset required properties before failing, rather than stopping
         * at the first. For example, a builder missing experienceName and mimeType throws "Missing
         * required properties: experienceName mimeType". Optional properties may stay null.
         */
        @Override
        public final InputOptions autoBuild() {
            String missing = "";
            if (this.rawVideoScaleType == null) {
                missing += " rawVideoScaleType";
            }
            if (this.rawImageScaleType == null) {
                missing += " rawImageScaleType";
            }
            if (this.experienceName == null) {
                missing += " experienceName";
            }
            if (this.mimeType == null) {
                missing += " mimeType";
            }
            if (this.lightboxVideosMode == null) {
                missing += " lightboxVideosMode";
            }
            if (this.isVertical == null) {
                missing += " isVertical";
            }
            if (this.continuousPlayEnabled == null) {
                missing += " continuousPlayEnabled";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Integer and Boolean fields unbox here into the constructor's int and boolean
            // parameters. The checks above guarantee none of them is null at this point.
            return new AutoValue_InputOptions(
                this.videoScaleType,
                this.imageScaleType,
                this.rawVideoScaleType,
                this.rawImageScaleType,
                this.videoUUid,
                this.experienceName,
                this.videoUrl,
                this.posterUrl,
                this.location,
                this.mimeType,
                this.channelId,
                this.channelAlias,
                this.videoUUidList,
                this.videoMetadataList,
                this.lightboxVideosMode,
                this.isVertical,
                this.continuousPlayEnabled);
        }
    }

}
