/* Stand-in: ExoPlayer 2.x factory; builds the stand-in SimpleExoPlayer (no renderers). */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector,
                                                    LoadControl loadControl, Object drmSessionManager,
                                                    int extensionRendererMode) {
        return new SimpleExoPlayer(trackSelector);
    }
}
