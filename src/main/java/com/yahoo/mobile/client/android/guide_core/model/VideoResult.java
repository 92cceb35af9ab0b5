package com.yahoo.mobile.client.android.guide_core.model;

public class VideoResult {

    public VideosResult videos;

}
