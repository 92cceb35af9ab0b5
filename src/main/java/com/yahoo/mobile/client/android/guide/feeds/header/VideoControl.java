/*
 * Playback controls for a header video: start, pause, attach a surface and release resources.
 */
package com.yahoo.mobile.client.android.guide.feeds.header;

public interface VideoControl {
    void play();
    void pause();
    void attachSurface();
    void release();
}
