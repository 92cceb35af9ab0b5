/*
 * Immutable VideoResponse2 holding an id, category, duration, ad breaks, ad targeting, ad data, ad
 * response and one extra JSONObject, created only through the nested Builder because the
 * constructor is private. The Builder collects values with chained setters that return the base
 * Builder type, and build() checks that duration was supplied before making the instance. equals,
 * hashCode and toString work field by field, and equals reads the other side through the
 * VideoResponse2 getters.
 */
package com.yahoo.mobile.client.android.yvideosdk.data;

import org.json.JSONObject;

public final class SapiMvidAdapter extends VideoResponse2 {

    private final String mvidId;
    private final String category;
    private final int duration;
    private final String adBreaks;
    private final String adTargeting;
    private final JSONObject result;
    private final String adResponse;
    private final JSONObject nflAdData;

    /**
     * Stores the given references as they are, so the two JSONObject values are shared with the
     * caller.
     */
    private SapiMvidAdapter(String _id, String _category, int _duration, String _adBreaks, String _adTargeting, JSONObject _result, String _adResponse, JSONObject _nflAdData) {
        this.mvidId = _id;
        this.category = _category;
        this.duration = _duration;
        this.adBreaks = _adBreaks;
        this.adTargeting = _adTargeting;
        this.result = _result;
        this.adResponse = _adResponse;
        this.nflAdData = _nflAdData;
    }

    @Override
    public final String toString() {
        // JSON fields are appended through their own toString, so result and nflAdData print as
        // JSON text, and null fields print as "null".
        return "SapiMvidAdapter{" +
                "id=" + mvidId +
                ", category=" + category +
                ", duration=" + duration +
                ", adBreaks=" + adBreaks +
                ", adTargeting=" + adTargeting +
                ", result=" + result +
                ", adResponse=" + adResponse +
                ", nflAdData=" + nflAdData +
                "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any VideoResponse2 is accepted, not only this class, so another subclass with equal
        // getter values compares equal. Each field comparison is null-safe, two nulls counting as
        // equal; the JSONObject fields use JSONObject.equals, which compares by reference, so
        // separately parsed identical objects differ.
        if (o instanceof VideoResponse2) {
            VideoResponse2 that = (VideoResponse2) o;
            return (this.mvidId == null ? that.getId() == null : this.mvidId.equals(that.getId()))
                    && (this.category == null ? that.getCategory() == null : this.category.equals(that.getCategory()))
                    && (this.duration == that.getDuration())
                    && (this.adBreaks == null ? that.getAdBreaks() == null : this.adBreaks.equals(that.getAdBreaks()))
                    && (this.adTargeting == null ? that.getAdTargeting() == null : this.adTargeting.equals(that.getAdTargeting()))
                    && (this.result == null ? that.getAdData() == null : this.result.equals(that.getAdData()))
                    && (this.adResponse == null ? that.getAdResponse() == null : this.adResponse.equals(that.getAdResponse()))
                    && (this.nflAdData == null ? that.getExtras() == null : this.nflAdData.equals(that.getExtras()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and, for each field in equals order, multiplies by 1000003 and XORs in the
        // field's hash (0 for null), letting int overflow wrap; after the first round h is 1000003
        // XOR the id's hash.
        int h = 1;
        h *= 1000003;
        h ^= (mvidId == null) ? 0 : this.mvidId.hashCode();
        h *= 1000003;
        h ^= (category == null) ? 0 : this.category.hashCode();
        h *= 1000003;
        h ^= this.duration;
        h *= 1000003;
        h ^= (adBreaks == null) ? 0 : this.adBreaks.hashCode();
        h *= 1000003;
        h ^= (adTargeting == null) ? 0 : this.adTargeting.hashCode();
        h *= 1000003;
        h ^= (result == null) ? 0 : this.result.hashCode();
        h *= 1000003;
        h ^= (adResponse == null) ? 0 : this.adResponse.hashCode();
        h *= 1000003;
        h ^= (nflAdData == null) ? 0 : this.nflAdData.hashCode();
        return h;
    }

    @Override
    final String getId() {
        return mvidId;
    }

    @Override
    final String getCategory() {
        return category;
    }

    @Override
    final int getDuration() {
        return duration;
    }

    @Override
    final String getAdBreaks() {
        return adBreaks;
    }

    @Override
    final String getAdTargeting() {
        return adTargeting;
    }

    @Override
    final JSONObject getAdData() {
        return result;
    }

    @Override
    final String getAdResponse() {
        return adResponse;
    }

    @Override
    final JSONObject getExtras() {
        return nflAdData;
    }

    public static final class Builder extends VideoResponse2.Builder {

        private String mvidId;
        private String category;
        /**
         * Boxed so an unset duration stays null and build() can tell it was never supplied; every
         * other field may legitimately stay null.
         */
        private Integer duration;
        private String adBreaks;
        private String adTargeting;
        private JSONObject result;
        private String adResponse;
        private JSONObject nflAdData;

        /**
         * Each setter stores its value and returns this for chaining; calling a setter twice keeps
         * the last value.
         */
        @Override
        public final VideoResponse2.Builder setId(String _mvidId) {
            this.mvidId = _mvidId;
            return this;
        }

        @Override
        public final VideoResponse2.Builder setCategory(String _category) {
            this.category = _category;
            return this;
        }

        @Override
        public final VideoResponse2.Builder setDuration(int _duration) {
            this.duration = _duration;
            return this;
        }

        @Override
        public final VideoResponse2.Builder setAdBreaks(String _adBreaks) {
            this.adBreaks = _adBreaks;
            return this;
        }

        @Override
        public final VideoResponse2.Builder setAdTargeting(String _adTargeting) {
            this.adTargeting = _adTargeting;
            return this;
        }

        @Override
        public final VideoResponse2.Builder setAdData(JSONObject _result) {
            this.result = _result;
            return this;
        }

        @Override
        public final VideoResponse2.Builder setAdResponse(String _adResponse) {
            this.adResponse = _adResponse;
            return this;
        }

        @Override
        public final VideoResponse2 build() {
            // Collects names of unset required properties; only duration is checked, so a builder
            // without setDuration fails with "Missing required properties: duration".
            String missing = "";
            if (this.duration == null) {
                missing += " duration";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // this.duration is unboxed to int here, and the check above guarantees it is non-null.
            return new SapiMvidAdapter(this.mvidId, this.category, this.duration, this.adBreaks, this.adTargeting, this.result, this.adResponse, this.nflAdData);
        }
    }
}
