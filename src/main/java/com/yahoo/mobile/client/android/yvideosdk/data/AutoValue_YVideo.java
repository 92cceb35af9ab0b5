/*
 * Concrete YVideo value type that adds Android Parcel support on top of $AutoValue_YVideo, which
 * receives every value through the constructor. createFromParcel reads values back one after
 * another in a fixed order and passes them to that constructor. writeToParcel streams fields out
 * with the same framing: each nullable object is preceded by an int flag (0 present, 1 null),
 * plain ints go out bare, and lists and maps use Parcel's own list and map encodings. Two static
 * helpers, a ParcelJson and a GsonHolder, are shared by all instances and by the Creator for the
 * JSON-typed fields.
 */
package com.yahoo.mobile.client.android.yvideosdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.yahoo.mobile.client.android.yvideosdk.data.serialization.GsonHolder;
import com.yahoo.mobile.client.android.yvideosdk.data.serialization.ParcelJson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class AutoValue_YVideo extends $AutoValue_YVideo {

    // For serialization
    private static final ParcelJson jsonParcelHelper = new ParcelJson();
    /**
     * Shared Gson source that createFromParcel uses to parse the metadata string back into a
     * JsonObject; like jsonParcelHelper it is static because the Creator runs with no instance to
     * hold it.
     */
    private static final GsonHolder gsonProvider = new GsonHolder();

    /**
     * Hands every value straight to the superclass in the same order; positions must match the
     * super constructor exactly, because many neighbouring parameters are String and a swap would
     * still compile.
     */
    AutoValue_YVideo(String title, String description, String videoId, String sourceUrl, String siteId, String section, String thumbnailUrl, int eventType, String linkUrl, String trailerUrl, List<String> categories, List<String> labels, List<String> altUrls, List<String> related, String seriesName, String type, String provider, String author, int startTime, String copyright, Long durationMillis, String rating, String publisher, String adConfig, String cdnName, String contentType, JSONObject result, String beaconUrl, JsonObject metadata, String licenseUrl, List<MarkerMetadata> markers, String genre, List<String> tags, Map<String, Double> weights, String language) {
        super(title, description, videoId, sourceUrl, siteId, section, thumbnailUrl, eventType, linkUrl, trailerUrl, categories, labels, altUrls, related, seriesName, type, provider, author, startTime, copyright, durationMillis, rating, publisher, adConfig, cdnName, contentType, result, beaconUrl, metadata, licenseUrl, markers, genre, tags, weights, language);
    }

    // @formatter:off
    public static final Parcelable.Creator<AutoValue_YVideo> CREATOR = new Parcelable.Creator<AutoValue_YVideo>() {

        // Rebuilds a video by reading the parcel strictly in sequence, each read consuming the
        // next value, so the order of these statements is the wire format: inserting, removing or
        // reordering one shifts every later field. For a nullable String the int flag decides,
        // e.g. 0 followed by "Hi" gives "Hi", while a lone 1 gives null and no string is consumed.
        @SuppressWarnings("all")
        public AutoValue_YVideo createFromParcel(Parcel in) {
            java.lang.String _title = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _description = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _videoId = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _sourceUrl = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _siteId = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _section = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _thumbnailUrl = in.readInt() == 0 ? in.readString() : null;
            // eventType and startTime are primitive ints, so they have no presence flag and are
            // read directly.
            int _eventType = in.readInt();
            java.lang.String _linkUrl = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _trailerUrl = in.readInt() == 0 ? in.readString() : null;
            // Lists carry no flag of their own; readArrayList returns null for a list that was
            // written as null, and the String class loader is supplied for element lookup.
            java.util.List<java.lang.String> _categories = in.readArrayList(java.lang.String.class.getClassLoader());
            java.util.List<java.lang.String> _labels = in.readArrayList(java.lang.String.class.getClassLoader());
            java.util.List<java.lang.String> _altUrls = in.readArrayList(java.lang.String.class.getClassLoader());
            java.util.List<java.lang.String> _related = in.readArrayList(java.lang.String.class.getClassLoader());
            java.lang.String _seriesName = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _type = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _provider = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _author = in.readInt() == 0 ? in.readString() : null;
            int _startTime = in.readInt();
            java.lang.String _copyright = in.readInt() == 0 ? in.readString() : null;
            // Boxed Long: after a 0 flag the value is a 64-bit long read with readLong, not a
            // string.
            java.lang.Long _durationMillis = in.readInt() == 0 ? in.readLong() : null;
            java.lang.String _rating = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _publisher = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _adConfig = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _cdnName = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _contentType = in.readInt() == 0 ? in.readString() : null;
            // After a 0 flag, reading of the JSONObject is delegated to jsonParcelHelper.readJson,
            // so its layout at this position is whatever that helper consumes.
            org.json.JSONObject _result = in.readInt() == 0 ? jsonParcelHelper.readJson(in) : null;
            java.lang.String _beaconUrl = in.readInt() == 0 ? in.readString() : null;
            // Metadata travels as JSON text: after a 0 flag the string is read and parsed by Gson
            // into a JsonObject.
            com.google.gson.JsonObject _metadata = in.readInt() == 0 ? gsonProvider.gson.fromJson(in.readString(), com.google.gson.JsonObject.class) : null;
            java.lang.String _licenseUrl = in.readInt() == 0 ? in.readString() : null;
            // MarkerMetadata's class loader is passed so the Parcelable elements of the list can
            // be resolved when unmarshalled.
            java.util.List<com.yahoo.mobile.client.android.yvideosdk.data.MarkerMetadata> _markers = in.readArrayList(com.yahoo.mobile.client.android.yvideosdk.data.MarkerMetadata.class.getClassLoader());
            java.lang.String _genre = in.readInt() == 0 ? in.readString() : null;
            java.util.List<java.lang.String> _tags = in.readArrayList(java.lang.String.class.getClassLoader());
            // Weights come back as a HashMap of String keys to Double values; readHashMap is given
            // Double's class loader.
            java.util.Map<java.lang.String, java.lang.Double> _weights = in.readHashMap(Double.class.getClassLoader());
            java.lang.String _language = in.readInt() == 0 ? in.readString() : null;
            // Argument order equals the read order above, which mirrors the constructor's
            // parameter list.
            return new AutoValue_YVideo(_title, _description, _videoId, _sourceUrl, _siteId, _section, _thumbnailUrl, _eventType, _linkUrl, _trailerUrl, _categories, _labels, _altUrls, _related, _seriesName, _type, _provider, _author, _startTime, _copyright, _durationMillis, _rating, _publisher, _adConfig, _cdnName, _contentType, _result, _beaconUrl, _metadata, _licenseUrl, _markers, _genre, _tags, _weights, _language);
        }

        // Required by Parcelable.Creator for array unmarshalling; it only allocates, so every slot
        // starts as null.
        public AutoValue_YVideo[] newArray(int size) {
            return new AutoValue_YVideo[size];
        }
    };
    // @formatter:on

    @Override
    public final int describeContents() {
        // No flag bits set: the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /**
     * Emits one entry per field in the order of the statements below; each nullable object field
     * becomes an int flag, 1 with nothing after it for null, or 0 followed by the value. The flags
     * argument is not consulted.
     */
    @SuppressWarnings("all")
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        if (statusCode == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(statusCode);
        }
        if (statusMessage == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(statusMessage);
        }
        if (title == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(title);
        }
        if (description == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(description);
        }
        if (streamingUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(streamingUrl);
        }
        if (cdn == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(cdn);
        }
        if (thumbnailUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(thumbnailUrl);
        }
        // duration is a primitive int and is written without a flag, as is eventType further down.
        dest.writeInt(duration);
        if (videoId == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(videoId);
        }
        if (isrc == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(isrc);
        }
        // Lists go through writeList with no leading flag; Parcel encodes a null list itself, so
        // null survives as null.
        dest.writeList(featuredArtistList);
        dest.writeList(directorList);
        dest.writeList(mainArtistList);
        dest.writeList(labelList);
        if (showName == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(showName);
        }
        if (lmsId == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(lmsId);
        }
        if (providerId == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(providerId);
        }
        if (providerName == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(providerName);
        }
        dest.writeInt(eventType);
        if (publishTime == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(publishTime);
        }
        // After its flag this Long is written as a raw 64-bit value with writeLong, so whatever
        // reads this position has to use readLong.
        if (midrollAdoptDur == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong(midrollAdoptDur);
        }
        if (spaceId == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(spaceId);
        }
        if (yvapAdBreaks == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(yvapAdBreaks);
        }
        if (yvapCategory == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(yvapCategory);
        }
        if (yvapAdTargeting == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(yvapAdTargeting);
        }
        if (yvapAdResponse == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(yvapAdResponse);
        }
        if (yvapAdResult == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // The JSON object is sent as its toString text, so the reading side has to parse it
            // back.
            dest.writeString(yvapAdResult == null ? "{}" : yvapAdResult.toString());
        }
        if (playlistId == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(playlistId);
        }
        if (playlistInstrumentation == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(playlistInstrumentation == null ? "{}" : playlistInstrumentation.toString());
        }
        if (rcMode == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(rcMode);
        }
        // writeList writes each element through Parcel.writeValue, so every segment must be a type
        // writeValue supports.
        dest.writeList(segments);
        if (liveState == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(liveState);
        }
        dest.writeList(tags);
        // writeMap writes the entry count and then each key and value through writeValue, so keys
        // and values must be parcelable values.
        dest.writeMap(financeTickers);
        // Final entry of the parcel; any field appended after it is also read last.
        if (articleUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(articleUrl);
        }
    }
}
