/*
 * WindowedPresentation that adds an autoPlayed flag, set once the user starts the video, which
 * chooses controls, volume and captions.
 */
package com.yahoo.mobile.client.android.guide.state;

import android.app.Activity;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.WindowedPresentation;

public final class PagerVideoView extends WindowedPresentation {
	boolean autoPlayed = false;

	public PagerVideoView(Activity act, FrameLayout container, String videoId) {
		super(act, container, videoId);
	}
}
