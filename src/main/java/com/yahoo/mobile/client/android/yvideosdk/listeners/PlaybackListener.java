/*
 * Declares the callbacks for playback lifecycle moments, ad start and end, and periodic time
 * updates, plus a set that broadcasts each one to every registered listener. The set passes each
 * call through the inherited listeners collection with its arguments unchanged. Only the seek pair
 * adds state: a seeking flag raised after onSeekStart has reached every listener and cleared after
 * onSeekEnd has.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

import com.yahoo.mobile.client.android.yvideosdk.ListenerList;

public interface PlaybackListener {
    void onStart();

    void onPause();

    void onResume();

    void onBufferStart();

    void onSeekStart();

    void onSeekEnd();

    void onComplete();

    void onError();

    void onStop();

    void onRelease();

    void onAdStart();

    void onAdEnd();

    void onTimeUpdate(final long current, final long duration);

    /**
     * Each forwarder loops over the inherited listeners in the order the collection yields them;
     * with no listeners registered, every call does nothing.
     */
    static class PlaybackListenerSet extends ListenerList<PlaybackListener> implements PlaybackListener {

        /**
         * True from a forwarded onSeekStart until the next onSeekEnd; it is package-visible, and
         * no method of the set reads it.
         */
        boolean seeking = false;

        @Override
        public void onAdStart() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onAdStart();
            }
        }

        @Override
        public void onStart() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onStart();
            }
        }

        @Override
        public void onPause() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onPause();
            }
        }

        @Override
        public void onResume() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onResume();
            }
        }

        @Override
        public void onBufferStart() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onBufferStart();
            }
        }

        @Override
        public void onSeekStart() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onSeekStart();
            }
            // The flag is raised only after all listeners have run, so a listener that reads it
            // during onSeekStart still sees the previous value.
            seeking = true;
        }

        @Override
        public void onSeekEnd() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onSeekEnd();
            }
            // The flag ends false after this call whether or not a seek start came first, so an
            // onSeekEnd without a matching start leaves the set in the same state.
            if (seeking) {
                seeking = false;
            }
        }

        @Override
        public void onComplete() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onComplete();
            }
        }

        @Override
        public void onAdEnd() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onAdEnd();
            }
        }

        /**
         * Unlike the other forwarders this one is final, so a subclass of the set cannot change
         * how time updates are broadcast.
         */
        @Override
        public final void onTimeUpdate(final long current, final long duration) {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onTimeUpdate(current, duration);
            }
        }

        @Override
        public void onError() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onError();
            }
        }

        @Override
        public void onStop() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onStop();
            }
        }

        @Override
        public void onRelease() {
            for (final PlaybackListener playbackListener : listeners) {
                playbackListener.onRelease();
            }
        }
    }
}
