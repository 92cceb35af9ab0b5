/*
 * Model of a channel with an id, a name and its videos, which it turns into a list-type card.
 * getCardObject builds a JSON tree whose elements are each video's basic object, and getCard maps
 * that tree onto the feed Card type with Gson.
 */
package com.yahoo.mobile.client.android.guide_core.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import java.util.List;

public class Channel {

    private static final String VIDEO_API_TRUNK = "https://video-api.example/v1/video";

    public String id;
    public String name;
    public List<Video> videos;

    public GsonFeeds.Feed.Card getCard(){
        // A fresh Gson instance binds the tree, and keys with no matching Card field are skipped.
        return new Gson().fromJson(getCardObject(), GsonFeeds.Feed.Card.class);
    }

    public JsonObject getCardObject(){
        JsonObject cardObj = new JsonObject();
        cardObj.add("type", new JsonPrimitive("list"));
        JsonObject dataObj = new JsonObject();
        dataObj.add("title", new JsonPrimitive(name));
        dataObj.add("subtitle", new JsonPrimitive("by Example!"));
        dataObj.add("uuid", new JsonPrimitive(id));
        // The id goes both into uuid and into the uri path, and the query fixes count=1000 and
        // videocount=0.
        dataObj.add("uri", new JsonPrimitive(VIDEO_API_TRUNK+"/channels/"+id+"?dev_type=smartphone-app&region=US&lang=en-US&count=1000&videocount=0"));
        dataObj.add("type", new JsonPrimitive("movie"));
        dataObj.add("license", new JsonPrimitive("subscription"));
        JsonArray elements = new JsonArray();
        // Elements keep the order of videos as given. videos must not be null, and an empty list
        // yields an empty elements array.
        for(Video video : videos){
            elements.add(video.getBasicVideoObject());
        }
        dataObj.add("elements", elements );
        cardObj.add("data", dataObj);
        return cardObj;
    }

}
