package com.yahoo.mobile.client.android.yvideosdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.yahoo.mobile.client.android.yvideosdk.data.serialization.GsonHolder;
import com.yahoo.mobile.client.android.yvideosdk.data.serialization.ParcelJson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parcelable implementation of YVideo. createFromParcel must read the fields in exactly the order
 * and encoding that writeToParcel writes them; adding, removing or reordering a field means
 * changing both.
 */
final class AutoValue_YVideo extends $AutoValue_YVideo {

    // For serialization
    private static final ParcelJson jsonParcelHelper = new ParcelJson();
    private static final GsonHolder gsonProvider = new GsonHolder();

    /**
     * Passes every field straight to the superclass unchanged; argument order must match the
     * superclass constructor.
     */
    AutoValue_YVideo(String title, String description, String videoId, String sourceUrl, String siteId, String section, String thumbnailUrl, int eventType, String linkUrl, String trailerUrl, List<String> categories, List<String> labels, List<String> altUrls, List<String> related, String seriesName, String type, String provider, String author, int startTime, String copyright, Long durationMillis, String rating, String publisher, String adConfig, String cdnName, String contentType, JSONObject result, String beaconUrl, JsonObject metadata, String licenseUrl, List<MarkerMetadata> markers, String genre, List<String> tags, Map<String, Double> weights, String language) {
        super(title, description, videoId, sourceUrl, siteId, section, thumbnailUrl, eventType, linkUrl, trailerUrl, categories, labels, altUrls, related, seriesName, type, provider, author, startTime, copyright, durationMillis, rating, publisher, adConfig, cdnName, contentType, result, beaconUrl, metadata, licenseUrl, markers, genre, tags, weights, language);
    }

    // @formatter:off
    public static final Parcelable.Creator<AutoValue_YVideo> CREATOR = new Parcelable.Creator<AutoValue_YVideo>() {

        @SuppressWarnings("all")
        public AutoValue_YVideo createFromParcel(Parcel in) {
            // Each nullable field starts with an int marker: 0 means a value follows, 1 means null
            // and nothing follows. Reading a value after a 1 would put every later field out of
            // step.
            java.lang.String _title = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _description = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _videoId = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _sourceUrl = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _siteId = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _section = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _thumbnailUrl = in.readInt() == 0 ? in.readString() : null;
            // eventType and startTime are primitives, so they have no marker and are read as a
            // bare int.
            int _eventType = in.readInt();
            java.lang.String _linkUrl = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _trailerUrl = in.readInt() == 0 ? in.readString() : null;
            // Lists are written with writeList, which records null on its own, so no marker comes
            // before them.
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
            // The marker decides whether a long follows; a null duration stays null rather than
            // becoming 0.
            java.lang.Long _durationMillis = in.readInt() == 0 ? in.readLong() : null;
            java.lang.String _rating = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _publisher = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _adConfig = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _cdnName = in.readInt() == 0 ? in.readString() : null;
            java.lang.String _contentType = in.readInt() == 0 ? in.readString() : null;
            // result is written as JSON text, so it is rebuilt from that text rather than read as
            // an object.
            org.json.JSONObject _result = in.readInt() == 0 ? jsonParcelHelper.readJson(in) : null;
            java.lang.String _beaconUrl = in.readInt() == 0 ? in.readString() : null;
            // metadata is written as its JSON string and parsed back into a new Gson JsonObject.
            com.google.gson.JsonObject _metadata = in.readInt() == 0 ? gsonProvider.gson.fromJson(in.readString(), com.google.gson.JsonObject.class) : null;
            java.lang.String _licenseUrl = in.readInt() == 0 ? in.readString() : null;
            java.util.List<com.yahoo.mobile.client.android.yvideosdk.data.MarkerMetadata> _markers = in.readArrayList(com.yahoo.mobile.client.android.yvideosdk.data.MarkerMetadata.class.getClassLoader());
            java.lang.String _genre = in.readInt() == 0 ? in.readString() : null;
            java.util.List<java.lang.String> _tags = in.readArrayList(java.lang.String.class.getClassLoader());
            // Read back as a HashMap, whatever Map type was written.
            java.util.Map<java.lang.String, java.lang.Double> _weights = in.readHashMap(Double.class.getClassLoader());
            java.lang.String _language = in.readInt() == 0 ? in.readString() : null;
            return new AutoValue_YVideo(_title, _description, _videoId, _sourceUrl, _siteId, _section, _thumbnailUrl, _eventType, _linkUrl, _trailerUrl, _categories, _labels, _altUrls, _related, _seriesName, _type, _provider, _author, _startTime, _copyright, _durationMillis, _rating, _publisher, _adConfig, _cdnName, _contentType, _result, _beaconUrl, _metadata, _licenseUrl, _markers, _genre, _tags, _weights, _language);
        }

        // Required by Parcelable.Creator; the array's slots start out null.
        public AutoValue_YVideo[] newArray(int size) {
            return new AutoValue_YVideo[size];
        }
    };
    // @formatter:on

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    /**
     * Writes in the same order createFromParcel reads. Nullable fields get a marker int (1 for
     * null, 0 then the value), primitives are written bare.
     */
    @SuppressWarnings("all")
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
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
        if (videoId == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(videoId);
        }
        if (sourceUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(sourceUrl);
        }
        if (siteId == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(siteId);
        }
        if (section == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(section);
        }
        if (thumbnailUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(thumbnailUrl);
        }
        // Primitive, so it has no null marker.
        dest.writeInt(eventType);
        if (linkUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(linkUrl);
        }
        if (trailerUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(trailerUrl);
        }
        // writeList handles null lists itself, so these have no marker.
        dest.writeList(categories);
        dest.writeList(labels);
        dest.writeList(altUrls);
        dest.writeList(related);
        if (seriesName == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(seriesName);
        }
        if (type == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(type);
        }
        if (provider == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(provider);
        }
        if (author == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(author);
        }
        dest.writeInt(startTime);
        if (copyright == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(copyright);
        }
        if (durationMillis == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // Unboxing is safe here because the null case took the other branch.
            dest.writeLong(durationMillis);
        }
        if (rating == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(rating);
        }
        if (publisher == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(publisher);
        }
        if (adConfig == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(adConfig);
        }
        if (cdnName == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(cdnName);
        }
        if (contentType == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(contentType);
        }
        if (result == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(result == null ? "{}" : result.toString());
        }
        if (beaconUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(beaconUrl);
        }
        if (metadata == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(metadata == null ? "{}" : metadata.toString());
        }
        if (licenseUrl == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(licenseUrl);
        }
        dest.writeList(markers);
        if (genre == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(genre);
        }
        dest.writeList(tags);
        // Paired with readHashMap on the read side.
        dest.writeMap(weights);
        if (language == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(language);
        }
    }
}
