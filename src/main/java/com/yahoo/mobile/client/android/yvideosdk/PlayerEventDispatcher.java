/*
 * Sits between a VideoToolbox player and a list of SelectionListeners. It receives selection
 * callbacks itself, acts on the player first, then forwards the same int to every registered
 * listener in list order.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import com.yahoo.mobile.client.android.yvideosdk.listeners.SelectionListener;

import java.util.ArrayList;

public final class PlayerEventDispatcher extends ListenerList<SelectionListener> implements SelectionListener {

  private final VideoToolbox player;

  boolean shouldResume = true;

  PlayerEventDispatcher(VideoToolbox player) {
    this(player, new ArrayList<SelectionListener>());
  }

  private PlayerEventDispatcher(VideoToolbox player, ArrayList<SelectionListener> listeners) {
    super(listeners);
    this.player = player;
  }

  @Override
  public final void onSelect(int errorType) {
    player.pauseInternal();

    PlaybackAnalytics analytics = player.instrumentation;

    // Only for an active, completed instrumentation session: a pending scrub is reported if the
    // session was seeking outside an ad break. The session is then marked as in an ad break and
    // seeking, its delays are zeroed, and bufferStartTime becomes the current position in seconds.
    if (analytics != null
        && analytics.activeSession != null
        && analytics.activeSession.completed) {

      if (analytics.activeSession.seeking && !analytics.activeSession.adBreakActive) {
        analytics.reportScrub();
      }
      YVideoInstrumentationSession instrumentationSession = analytics.activeSession;
      final long playerPositionSeconds = analytics.player.getPlayerPositionSeconds();
      instrumentationSession.adBreakActive = true;
      instrumentationSession.rebufferTime = 0;
      instrumentationSession.startupDelay = 0;
      instrumentationSession.seeking = true;
      instrumentationSession.bufferStartTime = playerPositionSeconds;
    }

    for (SelectionListener listener : listeners) {
      listener.onSelect(errorType);
    }
  }

  @Override
  public final void onDeselect(int errorType) {
    // shouldResume lets package code suppress the automatic resume; the seek to the given int
    // happens either way.
    if (shouldResume) {
      player.playInternal();
    }
    player.seekTo(errorType);

    for (SelectionListener listener : listeners) {
      listener.onDeselect(errorType);
    }
  }
}
