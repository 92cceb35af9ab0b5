/*
 * Builds a nested JSON form of a video response from values that subclasses supply through
 * package-private abstract getters. The output is an object whose "videos" member holds a "result"
 * array with one element carrying the fields. Duration and adResponse are always put, and the
 * other fields only when non-null. The nested Builder declares chained setters that return the
 * builder and end in build().
 */
package com.yahoo.mobile.client.android.yvideosdk.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VideoResponse2 {
    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            JSONObject videos = new JSONObject();
            object.put("videos", videos);
            JSONArray results = new JSONArray();
            videos.put("result", results);
            JSONObject result = new JSONObject();
            // The result object is inserted before it is filled; org.json keeps the reference, so
            // later puts still show up in the array.
            results.put(0, result);
            // Put without a null check; org.json drops the key when adResponse is null, and
            // duration always appears as a number.
            result.put("duration", getDuration());
            result.put("adResponse", getAdResponse());
            if (getId() != null) {
                result.put("id", getId());
            }
            if (getCategory() != null) {
                result.put("category", getCategory());
            }
            if (getAdBreaks() != null) {
                result.put("adBreaks", getAdBreaks());
            }
            if (getAdTargeting() != null) {
                result.put("ad_targeting", getAdTargeting());
            }
            if (getAdData() != null) {
                // adData is wrapped one level deeper, under its own "result" key, e.g.
                // {"adData":{"result":{...}}}.
                JSONObject adData = new JSONObject();
                result.put("adData", adData);
                adData.put("result", getAdData());
            }
        } catch (final JSONException e) {
            // On failure the partly built object is still returned, holding whatever keys were set
            // before the exception.
            e.printStackTrace();
        }

        return object;
    }

    abstract String getId();

    abstract String getCategory();

    abstract int getDuration();

    abstract String getAdBreaks();

    abstract String getAdTargeting();

    abstract JSONObject getAdData();

    abstract String getAdResponse();

    abstract JSONObject getExtras();

    public static abstract class Builder {
        public abstract Builder setId(final String id);

        public abstract Builder setCategory(final String category);

        public abstract Builder setDuration(final int duration);

        public abstract Builder setAdBreaks(final String adBreaks);

        public abstract Builder setAdTargeting(final String adTargeting);

        public abstract Builder setAdData(final JSONObject adData);

        public abstract Builder setAdResponse(final String adResponse);

        public abstract VideoResponse2 build();
    }
}
