/*
 * Holds a snapshot of a player's video and ad sessions and moves it to and from a Bundle. The
 * constructor stores YPlayerSessionState.copyOf of both sessions. It also gives each state a
 * listener that forwards to setBitmap, so a bitmap delivered later lands in that state.
 * saveToBundle writes the fields and fromBundle rebuilds a BitmapVideoState from the same keys.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.yahoo.mobile.client.android.yvideosdk.data.BitmapCallbacks;
import com.yahoo.mobile.client.android.yvideosdk.data.state.YPlayerSessionState;
import com.yahoo.mobile.client.share.logging.Log;

/**
 * Saved state of a video: its info, playlist, video and ad sessions
 * and a snapshot bitmap.
 */

public abstract class VideoState {
    public YVideoInfo videoInfo;
    private long timestamp;
    YPlayerSessionState session;
    YPlayerSessionState adSession;
    /**
     * Handed to a bitmap source; its callback stores the delivered bitmap through setBitmap.
     */
    BitmapCallbacks.OnBitmapListener bitmapListener;
    public boolean isAd;
    YVideoPlayList playlist;

    private VideoState(long timestamp, YVideoInfo videoInfo, YPlayerSessionState session,
               YPlayerSessionState adSession, boolean isad, YVideoPlayList playlist) {
        this.timestamp = timestamp;
        this.videoInfo = videoInfo;
        this.playlist = playlist;
        this.session = YPlayerSessionState.copyOf(session);
        this.adSession = YPlayerSessionState.copyOf(adSession);
        this.bitmapListener = new BitmapCallbacks.OnBitmapListener() {
            @Override
            public final void onBitmap(Bitmap bitmap) {
                setBitmap(bitmap);
            }
        };
        this.isAd = isad;
    }

    /**
     * Needs a non-null adSession; the same applies to session in getVideoPosition and isPlaying.
     */
    public final long getAdPosition() {
        return adSession.playbackState.position;
    }

    public final long getVideoPosition() {
        return session.playbackState.position;
    }

    public final boolean isPlaying() {
        return session.playbackState.playing;
    }

    abstract void setBitmap(Bitmap bitmap);

    /**
     * Falls back to videoInfo when there is no playlist entry. videoInfo is read first, so it must
     * be non-null even when the playlist has a current video.
     */
    public final String getTitle() {
        // if no current video is set, show the video id / url
        String title = videoInfo.getVideoIdOrUrl();
        if (playlist != null && playlist.currentVideo != null) {
            title = playlist.currentVideo.getVideoIdOrUrl();
        }
        return title;
    }

    public abstract Bitmap getBitmap();

    final static class BitmapVideoState extends VideoState {
        private Bitmap bitmap;

        /**
         * Used by fromBundle with the restored bitmap and a timestamp of -1. The constructor below
         * passes 0 and leaves the bitmap null until setBitmap runs.
         */
        private BitmapVideoState(YVideoInfo videoInfo, YPlayerSessionState session,
                         YPlayerSessionState adSession, boolean isAd, Bitmap bitmap, YVideoPlayList playlist) {
            super(-1, videoInfo, session, adSession, isAd, playlist);
            this.bitmap = bitmap;
        }

        BitmapVideoState(YVideoInfo videoInfo, YPlayerSessionState session, YPlayerSessionState adSession, boolean isAd, YVideoPlayList playlist) {
            super(0, videoInfo, session, adSession, isAd, playlist);
            this.bitmap = null;
        }

        @Override
        public final Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        final void setBitmap(Bitmap bitmap) {
            Log.debug("YVideoState", "setting current bitmap for state");
            this.bitmap = bitmap;
        }

        @Override
        public final void saveToBundle(Bundle b, boolean includeBitmap) {
            super.saveToBundle(b, includeBitmap);
            // for serialization
            if (includeBitmap) {
                b.putParcelable("YVideoState.bitmap", bitmap);
            }
        }
    }

    /**
     * Returns null when the bundle is null or has no video info. The sessions, playlist and bitmap
     * may come back null.
     */
    public static VideoState fromBundle(Bundle b) {
        if (b != null) {
            // These keys must match saveToBundle exactly, including the lower-case "state" in the
            // video_info and playlist_info keys.
            YVideoInfo video = b.getParcelable("YVideostate.video_info");
            YPlayerSessionState session = b.getParcelable("YVideoState.video_session");
            YVideoPlayList playlist = b.getParcelable("YVideostate.playlist_info");
            YPlayerSessionState adSession = b.getParcelable("YVideoState.ad_session");
            Bitmap bitmap = b.getParcelable("YVideoState.bitmap");

            if (video != null) {
                // Reads as false when the key is absent.
                boolean isAd = b.getBoolean("YVideoState.isad");

                BitmapVideoState state = new BitmapVideoState(video, session, adSession, isAd, bitmap, playlist);
                return state;
            }
        }
        return null;
    }

    /**
     * The bitmap is not written here; BitmapVideoState adds it.
     */
    public void saveToBundle(Bundle b, boolean includeBitmap) {
        b.putParcelable("YVideostate.video_info", videoInfo);
        b.putParcelable("YVideoState.video_session", session);
        b.putParcelable("YVideoState.ad_session", adSession);
        b.putParcelable("YVideostate.playlist_info", playlist);
        b.putBoolean("YVideoState.isad", isAd);
    }
}
