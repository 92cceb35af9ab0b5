/*
 * Stand-in: ExoPlayer 2.x media source. Nothing is demuxed; the source only carries its length for
 * the stand-in player: the URI's "duration" query parameter in seconds, else 30 s.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class MediaSource {
    public static final long DEFAULT_DURATION_MS = 30000L;

    public final Uri uri;
    public final long durationMs;

    protected MediaSource(Uri uri) {
        this.uri = uri;
        long duration = DEFAULT_DURATION_MS;
        try {
            String seconds = uri.isHierarchical() ? uri.getQueryParameter("duration") : null;
            if (seconds != null) {
                duration = (long) (Double.parseDouble(seconds) * 1000);
            }
        } catch (NumberFormatException e) {
            // keeps the default
        }
        this.durationMs = duration;
    }
}
