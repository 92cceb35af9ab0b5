/* Stand-in: the SDK's HLS media source (see MediaSource); the extra query goes with the playlist URL. */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class YHlsMediaSource extends MediaSource {
    public final String query;

    public YHlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                           AdaptiveMediaSourceEventListener eventListener, String query) {
        super(uri);
        this.query = query;
    }
}
