/*
 * Combines ad-break, caption and ad-event callbacks into one listener type, and provides a set
 * that relays each callback to every registered listener. The set extends ListenerList and loops
 * over its inherited listeners collection in every method, passing the arguments through
 * unchanged, so one set instance can stand in for many listeners wherever a single
 * AdAwareCaptionListener is expected.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

import com.google.android.exoplayer2.text.Cue;
import com.yahoo.mobile.client.android.yvideosdk.ListenerList;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;

import java.util.List;

public interface AdAwareCaptionListener extends AdBreakListener, CaptionListener {
    void onAdEvent(final String event, final String currentAd, final String adPodInfo);

    /**
     * Listeners are called in the order the inherited collection yields them; with no listeners
     * registered, every call does nothing.
     */
    static class AdAwareCaptionListenerSet extends ListenerList<AdAwareCaptionListener> implements AdAwareCaptionListener {

        @Override
        public void onAdEvent(final String event, final String currentAd, final String adPodInfo) {
            for (final AdAwareCaptionListener listener : listeners) {
                listener.onAdEvent(event, currentAd, adPodInfo);
            }
        }

        @Override
        public void onAdBreaks(final YAdBreaksManager yAdBreaksManager) {
            for (final AdAwareCaptionListener listener : listeners) {
                listener.onAdBreaks(yAdBreaksManager);
            }
        }

        @Override
        public void onVisibilityChanged(final boolean isVisible) {
            for (final AdAwareCaptionListener listener : listeners) {
                listener.onVisibilityChanged(isVisible);
            }
        }

        @Override
        public void onCues(final List<Cue> cues) {
            for (final AdAwareCaptionListener listener : listeners) {
                listener.onCues(cues);
            }
        }
    }
}
