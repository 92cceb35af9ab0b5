/*
 * Presents the regular playback chrome. It inflates the video controls layout, wraps it in a
 * PlaybackControlsPresenter with a mute button listener, and registers an ad-aware listener on the
 * control delegate at construction. That listener forwards ad breaks to the chrome presenter. On
 * visibility changes it sets whether closed captions are supported and refreshes them. The session
 * given to setParentView is what createCopy later returns.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;
import com.yahoo.mobile.client.android.yvideosdk.listeners.AdAwareCaptionListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.BaseChromePresenter;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlaybackControls;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlaybackControlsPresenter;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlayerChromeView;

public final class VideoPresenter extends VideoViewPresenter {

	@Override
	protected final BaseChromePresenter createController(PlayerChromeView partialView) {
		PlaybackControls view = (PlaybackControls) partialView;
		BaseChromePresenter chrome = new PlaybackControlsPresenter(view);
		MuteClickListener listener = new MuteClickListener();
		// The listener is attached only when the chrome presenter has a view.
		if (chrome.view != null) {
			((PlaybackControls) chrome.view).setMuteUnmuteButtonClickListener(listener);
		}
		return chrome;
	}
	
	@Override
	protected final PlayerChromeView refreshCaptions() {
		return (PlaybackControls) LayoutInflater.from(presentation.context)
				.inflate(
						R.layout.yahoo_videosdk_view_video,
						container, false);
	}
	
	public VideoPresenter(Presentation player, FrameLayout container) {
		super(1, player, container);
		// adBreaksListener is a field initializer, so it is already set when this constructor body
		// runs.
		controlDelegate.addListener(adBreaksListener);
	}
	
	VideoPresenter2 session;
    AdAwareCaptionListener adBreaksListener = new AdAwareCaptionListener.AdAwareCaptionListenerSet() {   
        @Override
        public void onAdBreaks(YAdBreaksManager manager) {
            ((PlaybackControlsPresenter) controller).adBreaksListener.onAdBreaks(manager);
        }
        @Override
        public void onVisibilityChanged(boolean visible) {
            BaseChromePresenter chrome = ((PlaybackControlsPresenter) controller);
            // The visibility value becomes the closed-captions support flag before the chrome
            // recomputes its caption control.
            chrome.closedCaptionsSupported = visible;
            chrome.updateClosedCaptions();
        }
    };
	
	@Override
	public final void setParentView(VideoPresenter2 session) {
		this.session = session;
	}
	
	@Override
	public final VideoPresenter2 createCopy() {
		// Returns null until setParentView has been called.
		return session;
	}
	
	@Override
	protected final void refreshCaptions2() {
	}
	
	private final class MuteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			boolean muted = false;
			BaseChromePresenter chrome = (PlaybackControlsPresenter) controller;
			// Does nothing if the controller or its view has not been created yet.
			if (chrome != null) {
				PlaybackControls playbackControls = (PlaybackControls) chrome.view;
				if (playbackControls != null) {
					// State 0 switches to 1 and counts as muted; any other state switches back to
					// 0. The mute state gets the muted flag, the listener the unmuted one.
					if (playbackControls.getMuteUnmuteButtonState() == 0) {
						playbackControls.setMuteUnmuteButtonState(1);
						muted = true;
					} else {
						playbackControls.setMuteUnmuteButtonState(0);
					}
						
					setCaptionsVisible(muted);
					if (renderer != null) {
						renderer.onPlayStateChanged(!muted);
					}
				}
			}
		}
	}
	
}
