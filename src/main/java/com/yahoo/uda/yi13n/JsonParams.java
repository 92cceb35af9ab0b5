/*
 * Builds a parameter map from a JSON object string, copying every top-level key and value.
 */
package com.yahoo.uda.yi13n;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParams extends ParamMap {

    public static JsonParams fromJson(String json) throws JSONException {
        JsonParams data = new JsonParams();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // putRaw skips the key validation and the "outcm" filter that put applies. Invalid
                // JSON throws JSONException to the caller.
                data.putRaw(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            throw e;
        }
        return data;
    }
}
