/*
 * Callbacks for the player becoming ready, starting play, reaching the end and seeking to a
 * position, plus a set that relays each call to every registered listener through the inherited
 * listeners collection.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

import com.yahoo.mobile.client.android.yvideosdk.ListenerList;

public interface PlayerStateListener {
    void onReady();

    void onPlay();

    void onEnd();

    void onSeek(long position);

    /**
     * Each forwarder passes its call straight through, and onSeek hands every listener the
     * position exactly as received, without checking or converting it.
     */
    static class PlayerStateListenerSet extends ListenerList<PlayerStateListener> implements PlayerStateListener {

        @Override
        public void onReady() {
            for (final PlayerStateListener listener : listeners) {
                listener.onReady();
            }
        }

        @Override
        public void onPlay() {
            for (final PlayerStateListener listener : listeners) {
                listener.onPlay();
            }
        }

        @Override
        public void onEnd() {
            for (final PlayerStateListener listener : listeners) {
                listener.onEnd();
            }
        }

        @Override
        public void onSeek(final long position) {
            for (final PlayerStateListener listener : listeners) {
                listener.onSeek(position);
            }
        }
    }
}
