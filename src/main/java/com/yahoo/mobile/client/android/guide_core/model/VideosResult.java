package com.yahoo.mobile.client.android.guide_core.model;

import java.util.List;

public class VideosResult {

    Object error;
    public List<Video> result;

}
