/* Stand-in: ExoPlayer 2.x playback error; type 0 source, 1 renderer, 2 unexpected. */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public final int type;

    public ExoPlaybackException(int type, Exception cause) {
        super(cause);
        this.type = type;
    }

    public Exception getRendererException() {
        if (type != TYPE_RENDERER) {
            throw new IllegalStateException();
        }
        return (Exception) getCause();
    }

    public java.io.IOException getSourceException() {
        return getCause() instanceof java.io.IOException ? (java.io.IOException) getCause() : new java.io.IOException(getCause());
    }
}
