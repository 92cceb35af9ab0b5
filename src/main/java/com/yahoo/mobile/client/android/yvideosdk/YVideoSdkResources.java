package com.yahoo.mobile.client.android.yvideosdk;

/**
 * Resource ids of the video SDK presentation views; each constant is the generated R value.
 */
public final class YVideoSdkResources {

    public static final class LayoutIds {
        public static final int yahoo_videosdk_view_chrome_progress_buffer = R.layout.yahoo_videosdk_view_chrome_progress_buffer;
    }

    public static final class ViewIds {
        public static final int presentation_bottom_dimmer = R.id.presentation_bottom_dimmer;
        public static final int presentation_description = R.id.presentation_description;
        public static final int presentation_publisher = R.id.presentation_publisher;
        public static final int presentation_title = R.id.presentation_title;
        public static final int presentation_top_dimmer = R.id.presentation_top_dimmer;
        public static final int presentation_top_ll = R.id.presentation_top_ll;
    }
}
