/*
 * Holds the music stream's volume and maximum, both read once at construction, along with a set of
 * audio-focus request ids. Focus is abandoned only when the last tracked id is released.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashSet;

/**
 * Manages audio focus settings for an application.
 */
public final class AudioFocusManager {
    public int savedVolume = -1;
    int maxVolume = -1;
    HashSet<Integer> requestIds = new HashSet<Integer>();

    /**
     * Kept as a field so abandonAudioFocus always receives the same listener instance; its
     * callback ignores focus changes.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public final void onAudioFocusChange(int focusChange) {
        }
    };

    public AudioFocusManager(Context context) {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    final void releaseFocus(Context context, int id) {
        // remove() returns false for an unknown or already released id, so a duplicate release
        // cannot abandon focus. A null context skips the system call, but the id is still dropped.
        if (requestIds.remove(id) && requestIds.size() == 0 && context != null) {
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
