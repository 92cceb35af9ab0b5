/*
 * Parameter map describing one link view, built either from a string map or from a JSON object.
 */
package com.yahoo.uda.yi13n;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkView extends ParamMap {

    public LinkView() {
        super();
    }

    public LinkView(Map<String, String> params) {
        super();

        // Linkviews must contain "slk" and "sec" keys at a minimum.

        if (params.get("slk") == null || params.get("sec") == null) {
            System.err.println("YI13N ERROR: Invalid linkview.  Linkviews must contain \"sec\" and \"slk\" keys.");
        } else {
            for (Map.Entry<String, String> e : params.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
    }

    public static LinkView fromJson(JSONObject json) {
        Iterator<String> it = json.keys();
        LinkView lv = new LinkView();

        while (it.hasNext()) {
            String k = it.next();
            try {
                // putIfValid drops keys that fail validation but, unlike put, keeps "outcm"; a key
                // whose lookup fails is skipped.
                lv.putIfValid(k, json.get(k));
            } catch (JSONException e){
            }
        }
        return lv;
    }
}
