/* Stand-in: ExoPlayer 2.x cache interface. */
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
    long getCacheSpace();
}
