/*
 * List of LinkView entries that converts to and from a JSON array of objects.
 */
package com.yahoo.uda.yi13n;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LinkViewList extends ArrayList<LinkView> {

    public LinkViewList() {
        super();
    }

    public LinkViewList(List<Map<String, String>> linkviews) {
        super();

        // A null list gives an empty result. A map missing "slk" or "sec" still adds an entry,
        // which is empty.
        if (linkviews != null) {
            for (Map<String, String> e : linkviews) {
                add(new LinkView(e));
            }
        }
    }

    /**
     * Each entry becomes an object built from its values map, in list order.
     */
    public final JSONArray toJson() {
        JSONArray ret = new JSONArray();
        for (int i = 0; i < size(); i++) {
            ret.put(new JSONObject(this.get(i).values));
        }

        return ret;
    }

    public static LinkViewList fromJson(String json) throws JSONException {
        LinkViewList lvl = new LinkViewList();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Text that is not a JSON array, or an element that is not a JSON object, throws
                // JSONException.
                JSONObject o = jsonArray.getJSONObject(i);
                lvl.add(LinkView.fromJson(o));
            }
        } catch (JSONException e) {
            throw e;
        }

        return lvl;
    }

}
