package com.yahoo.mobile.client.android.guide_core;

/**
 * One image of a video, show, season or card as the guide API sends it ({"url", "width",
 * "height"}). Gson fills the fields by reflection.
 */
public class GsonImage {
    private String url;
    private int width;
    private int height;

    public String getUrl()  { return url; }
    public int getWidth()   { return width; }
    public int getHeight()  { return height; }
}
