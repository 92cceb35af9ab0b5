/*
 * Lightweight video record that GsonProfile reads from and writes to JSON for watchlist entries;
 * it can also be cut down from a GsonExtendedMovie or built from just a tmsId and type.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.ArrayList;
import java.util.List;

public class GsonBasicVideo {
    private String tmsId;
    private String title;
    private String rootId;
    private String description;
    private List<GsonImage> images;
    private String type;
    private Release release;
    private String uri;
    private String id;

    public String getTmsId()        { return tmsId; }
    public String getTitle()        { return title; }
    public String getRootId()       { return rootId;}
    public String getDescription()  { return description; }
    public String getType()         { return type; }
    public List<GsonImage> getImages()  { return images; }
    /**
     * Reads through release without a null check, so it needs a video that has a release, which
     * the two-argument constructor never sets.
     */
    public String getReleaseYear()  { return release.year; }
    public String getUri()          { return uri; }
    public String getId()           { return id; }

    /**
     * Copies the movie's fields except rootId, which stays null; images go into a new list so
     * later changes to the movie's list do not reach this one.
     */
    public GsonBasicVideo(GsonExtendedMovie extendedMovie) {
        tmsId = extendedMovie.getTmsId();
        title = extendedMovie.getTitle();
        description = extendedMovie.getDescription();
        images = new ArrayList<>();
        images.addAll(extendedMovie.getImages());
        type = extendedMovie.getType();
        release = new GsonBasicVideo.Release(extendedMovie.getReleaseYear());
        uri = extendedMovie.getUri();
        id = extendedMovie.getId();
    }

    /* package */ GsonBasicVideo(String tmsId, String type) {
        this.tmsId = tmsId;
        this.type = type;
    }

    static class Release {
        private String year;

        public Release(String year) {
            this.year = year;
        }
    }

}
