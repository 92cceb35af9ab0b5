/* Stand-in: ExoPlayer 2.x cache evictor. */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
    long getMaxBytes();
}
