/* Stand-in: ExoPlayer 2.x extractors factory. */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
