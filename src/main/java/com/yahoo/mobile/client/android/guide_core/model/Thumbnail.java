/*
 * Image descriptor whose getGsonImageObject copies url, height and width into a JSON object and
 * leaves tag out. Height and width stay strings in that JSON.
 */
package com.yahoo.mobile.client.android.guide_core.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class Thumbnail {

    public String tag;
    public String url;
    public String height;
    public String width;

    public JsonObject getGsonImageObject(){
        JsonObject imageObj = new JsonObject();
        imageObj.add("url", new JsonPrimitive(url));
        imageObj.add("height", new JsonPrimitive(height));
        imageObj.add("width", new JsonPrimitive(width));
        return imageObj;
    }

}
