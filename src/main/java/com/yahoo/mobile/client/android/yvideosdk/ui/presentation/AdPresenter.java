/*
 * Inflates the ad controls layout and wraps it in an AdChromePresenter. At construction it also
 * registers an ad-event listener on the control delegate. On each ad event the listener stores the
 * network id as the more-info URL, plus the ad slug and the presentation host, on that chrome
 * presenter. It shows the chrome view for a non-empty network id and hides it otherwise, then
 * passes the chrome slug to the view.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.listeners.AdAwareCaptionListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.AdChromePresenter;
import com.yahoo.mobile.client.android.yvideosdk.ui.AdControlsView;
import com.yahoo.mobile.client.android.yvideosdk.ui.BaseChromePresenter;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlayerChromeView;

public final class AdPresenter extends VideoViewPresenter {
	
	private AdAwareCaptionListener adInfoListener = new AdAwareCaptionListener.AdAwareCaptionListenerSet() {
		@Override
		public void onAdEvent(String networkId, String adSlug, String chromeSlug) {
			AdChromePresenter chrome = (AdChromePresenter) controller;
			chrome.moreInfoUrl = networkId;
			chrome.adSlug = adSlug;
			chrome.adRuleSet = presentation.presentationHost;
			if (!TextUtils.isEmpty(networkId)) {
				chrome.view.show();
			} else {
				chrome.view.hide();
			}
			
			((AdChromePresenter) controller).view.setAdSlug(chromeSlug);
		}
	};
	
	@Override
	protected final BaseChromePresenter createController(PlayerChromeView partialView) {
		AdControlsView view = (AdControlsView) partialView;
		return new AdChromePresenter(view);
	}

	@Override
	protected final PlayerChromeView refreshCaptions() {
		return (AdControlsView) LayoutInflater.from(
				presentation.context)
				.inflate(R.layout.yahoo_videosdk_view_video_ad, this.container, false);
	}

	public AdPresenter(Presentation player, FrameLayout container) {
		super(2, player, container);
		// The listener field is already set here, since field initializers run before the rest of
		// the constructor body.
		controlDelegate.addListener(adInfoListener);
	}
	
	@Override
	public final VideoPresenter2 createCopy() {
		// Returns null, so no copy is made.
		return null;
	}
	
}
