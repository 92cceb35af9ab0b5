/* Stand-in: ExoPlayer 2.x default extractors factory. */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
