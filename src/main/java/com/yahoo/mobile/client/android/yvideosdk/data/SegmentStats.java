/*
 * Gathers per-segment transfer measurements: completed segments sit in the public segments list
 * and the one in progress in current. toJson turns the list into an object with one array under
 * "seg", each element built by Segment.toJson. Segment's constructor is private, so only this
 * class creates segments, and current starts as one fresh segment.
 */
package com.yahoo.mobile.client.android.yvideosdk.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentStats {
    public ArrayList<Segment> segments = new ArrayList<Segment>();
    public Segment current = new Segment();

    public final static class Segment {
        private Segment() {}

        /**
         * Fields left unset keep these starting values, -1 for most and 0 for the buffer count and
         * buffer duration, and toJson writes them as they are.
         */
        private int segNum = -1;
        public long inBytes = -1;
        public long outBytes = -1;
        public int numBuffers = 0;
        public long bufferDuration = 0;
        public long requestTime = -1;
        public long firstByteDownloadTime = -1;
        public long requestDownloadTime = -1;
        public long mediaBytes = -1;
        /**
         * startTime is kept on the segment but is not part of the toJson output.
         */
        public long startTime;

        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("seg_num", segNum);
                json.put("ib", inBytes);
                json.put("ob", outBytes);
                json.put("num_buf", numBuffers);
                json.put("buf_dur", bufferDuration);
                json.put("req_t", requestTime);
                json.put("req_dl_t", requestDownloadTime);
                json.put("fb_dl_t", firstByteDownloadTime);
                json.put("mb", mediaBytes);
            } catch (JSONException e) {
                // A JSONException yields null for the whole segment, not a partially filled
                // object.
                json = null;
            }
            return json;
        }
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        // Only entries already in segments are emitted; current is left out unless it has been
        // added to the list.
        for (Segment segment : segments) {
            array.put(segment.toJson());
        }
        try {
            json.put("seg", array);
        } catch (JSONException e) {
            // As in Segment.toJson, a failure here returns null rather than an object without the
            // array.
            json = null;
        }
        return json;
    }
}
