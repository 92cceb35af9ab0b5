/*
 * Manages the video players shown inside a ViewPager, on top of AutoPlayManager. createVideoPlayer
 * attaches a PagerVideoView to a container, gives it an AutoPlayListener for user restarts and
 * schedules an autoplay recompute; page scroll callbacks schedule one too. isMostlyVisible decides
 * which views may autoplay and records wasPlaying for isNetworkAllowed, while
 * configurePresentation sets sound and captions when a view attaches. Two maps keyed by video id
 * hold shown and user-started flags. isAutoPlayConfigured snapshots live players' states and those
 * flags into the BundleCache under a random id, and restoreState consumes that entry and rebuilds
 * them.
 */
package com.yahoo.mobile.client.android.guide.state;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoState;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.FullscreenPlayer;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.UiHost;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.VideoPresenter2;
import com.yahoo.mobile.client.android.yvideosdk.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/*
 * This class hooks up a UI that we can declaratively show/hide
 * with the actual stream, and associates them with a BundleCache
 */
public final class PagerVideoPresenter extends AutoPlayManager<Presentation> implements ViewPager.OnPageChangeListener {
	/**
	 * Fired from AutoPlayListener.onRestart each time the user restarts a video whose view is
	 * still alive.
	 */
	public interface VideoPlayCallback {
		void onVideoPlay();
	}

	private final BundleCache bundleCache;

	/**
	 * Keys are video ids, and hasBeenShown tests only key presence, so a stored false still counts
	 * as shown. Within this class only restoreState adds entries.
	 */
	public Map<String, Boolean> videoShown;
	/**
	 * The same map object is handed to every AutoPlayListener, whose onRestart adds the video id;
	 * restoreState adds ids too. A key here makes createVideoPlayer mark the new view autoPlayed.
	 */
	private Map<String, Boolean> videoInteracted;

	/**
	 * Scratch rectangle that each isMostlyVisible call overwrites.
	 */
	private final Rect visibleRect2 = new Rect();
	/**
	 * Copy of autoPlayed from the last presentation that was attached and shown when
	 * isMostlyVisible ran; isNetworkAllowed reads it.
	 */
	private boolean wasPlaying = false;

	/**
	 * Used by autoplay to determine when the view is "mostly" visible.
	 */
	@Override
	public boolean isMostlyVisible(Presentation presentation) {
		PagerVideoView presentationView = (PagerVideoView) presentation;
		View view = presentationView.container;
		boolean mostlyVisible = false;

		if (ViewCompat.isAttachedToWindow(view)) {

			// Don't auto-play videos that haven't been shown to the user.
			if (view.getParent() != null && view.isShown()) {
				wasPlaying = presentationView.autoPlayed;

				// A view the user has not started always passes. One the user has started passes
				// only while its host is playing, so a paused, user-started video is not picked
				// for autoplay.
				boolean autoplayValid = !presentationView.autoPlayed ||
						(presentationView.autoPlayed
								&& presentationView.presentationHost.isPlaying());

				if (autoplayValid) {
					// False when no part of the view is on screen, which leaves the result false.
					if (view.getGlobalVisibleRect(visibleRect2)) {
						// Both fractions must exceed 0.7. For a 1000 by 600 view, showing 750 by
						// 600 gives 0.75 and 1.0 and passes, while 650 visible rows give 0.65 and
						// fail.
						float ratioHeight = (float) visibleRect2.height() / view.getHeight();
						float ratioWidth = (float) visibleRect2.width() / view.getWidth();
						mostlyVisible = (ratioHeight > .7F) && (ratioWidth > .7F);
					}
				}
			}
		}

		return mostlyVisible;
	}

	@Override
	public boolean isNetworkAllowed() {
		// Use wasPlaying flag to allow network
		return super.isNetworkAllowed() || wasPlaying;
	}

	@Override
	public void configurePresentation(final Presentation presentation) {
		final PagerVideoView presentationView = (PagerVideoView) presentation;
		super.configurePresentation(presentationView);
		// Runs each time the presenter attaches. A user-started view resumes at full volume
		// without captions; any other view is announced as presented and plays muted with
		// captions.
		presentationView.getPresenter().addListener(new VideoPresenter2.PresenterListener.PresenterListenerAdapter() {
			@Override
			public void onPresenterAttached(VideoPresenter2 presenter) {
				super.onPresenterAttached(presenter);
				if (presentationView.autoPlayed) {
					presentationView.resumeViews();
					presentationView.getPresenter().setCaptionsVisible(false);
					presentationView.getPresenter().setVolume(1F);
				} else {
					presentationView.notifyPresented();
					presentationView.getPresenter().setCaptionsVisible(true);
					presentationView.getPresenter().setVolume(0);
				}
			}
		});
	}

	@Override
	public Presentation newPresentation(FrameLayout container, String videoId) {
		// Every presentation this manager creates is a PagerVideoView, which the casts elsewhere
		// in the class rely on.
		return new PagerVideoView(activity, container, videoId);
	}

	/*
	 * Implements the listener w/ callback for when the user first chooses to play a piece of content
	 */
	private static final class AutoPlayListener extends UiHost.ContextUiHost {
		/**
		 * Held weakly, so the listener does not keep the view alive; once the view is collected,
		 * both callbacks do nothing.
		 */
		private final WeakReference<PagerVideoView> presenterRef;
		private final VideoPlayCallback callback;
		private final String videoId;
		/**
		 * The presenter's videoInteracted map, shared by reference, so writes here show up in
		 * hasBeenInteracted.
		 */
		private final Map<String, Boolean> shownVideos;

		public AutoPlayListener(FragmentActivity activity, PagerVideoView presenter, VideoPlayCallback videoPlayCallback, String videoId, Map<String, Boolean> shownVideos) {
			super(activity);
			this.presenterRef = new WeakReference<PagerVideoView>(presenter);
			this.callback = videoPlayCallback;
			this.videoId = videoId;
			this.shownVideos = shownVideos;
		}

		@Override
		public void onClose() {
			PagerVideoView presenter = presenterRef.get();
			if (presenter != null) {
				// Binds a new FullscreenPlayer, named after this view, to the view's existing
				// player host.
				new FullscreenPlayer(ActivityUtils.findActivity(getContext()), presenter.getName()).bindHost(presenter.presentationHost);
			}
		}

		@Override
		public void onRestart() {
			PagerVideoView presenter = presenterRef.get();
			if (presenter != null) {
				// Every restart shows controls, unmutes and marks the view user-started. Playback
				// and the full-screen switch happen only the first time this video id is seen in
				// the map.
				callback.onVideoPlay();
				presenter.setControlsVisible(true);
				presenter.getPresenter().setVolume(1F);
				presenter.autoPlayed = true;
				// For id v1, the first restart stores v1 and plays. A second restart of v1, even
				// from a recreated view, finds the key and skips both steps.
				if (!shownVideos.containsKey(videoId)) {
					shownVideos.put(videoId, true);
					presenter.presentationHost.play();
					new FullscreenPlayer(ActivityUtils.findActivity(getContext()), presenter.getName()).bindHost(presenter.presentationHost);
				}


			}
		}
	};

	/*
	 * This call actually sets up the VideoPlayer for a piece of content. The
	 * FrameLayout is where the player UI will be displayed.
	 */
	public Presentation createVideoPlayer(FrameLayout container, String videoId, String videoPoster, String reportingId, VideoPlayCallback videoPlayCallback) {
		PagerVideoView presentation = (PagerVideoView) super.attachPresentation(container,
				InputOptions.builder()
						.videoUUid(videoId)
						.posterUrl(videoPoster)
						.experienceName(reportingId).build(),
				null);
		presentation.setClickListener(new AutoPlayListener(activity, presentation, videoPlayCallback, videoId, videoInteracted));
		// A video the user already started, even in an earlier view, comes back user-started:
		// controls are visible and, once attached, it plays at full volume.
		presentation.autoPlayed = hasBeenInteracted(videoId);
		presentation.setControlsVisible(presentation.autoPlayed);
		PlayerControlOptions.PlayerControlOptionsBuilder builder = PlayerControlOptions.defaults();
		// Defaults with seeking switched on are applied to every player this method creates.
		builder = builder.setSeekingEnabled(true);
		presentation.applyConfig(builder.build());

		scheduleUpdate(); // Anytime a new presentation is created, we want the resulting autoplay to be calculated
		return presentation;
	}

	public PagerVideoPresenter(FragmentActivity activity, BundleCache bundleCache) {
		super(activity);
		this.bundleCache = bundleCache;

		videoShown = new HashMap<String, Boolean>();
		videoInteracted = new HashMap<String, Boolean>();
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Any scroll movement or scroll-state change reschedules the autoplay decision; page
		// selection alone does not.
		scheduleUpdate();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		scheduleUpdate();
	}

	public boolean hasBeenShown(String videoShown) {
		// The parameter shadows the field, hence the explicit this.
		return this.videoShown.containsKey(videoShown);
	}

	public boolean hasBeenInteracted(String videoInteracted) {
		return this.videoInteracted.containsKey(videoInteracted);
	}

	//================================================================================
	//  STATE CACHING
	//================================================================================

	/*
	 * Saves the state of all presentations and returns the id under which it is cached.
	 */
	public String isAutoPlayConfigured() {
		ArrayList<Bundle> videoStates = new ArrayList<Bundle>();
		// presentations is the base class's list of weak references. Views already collected, or
		// without a player host, are skipped.
		for (WeakReference<?> r : presentations) {
			PagerVideoView presentation = (PagerVideoView) r.get();
			if (presentation != null) { // Potentially, the view has been discarded
				final SdkViewController player = presentation.presentationHost;
				if (player != null) {
					Bundle videoState = new Bundle();
					VideoState state = player.buildPlaybackEvent(0);
					// A player that yields no playback state contributes nothing to the snapshot.
					if (state == null) {
						videoState = null;
					} else {
						state.saveToBundle(videoState, false); // Cache the player state
						// Flags are written only for ids present in the maps, keyed by the
						// player's video id.
						Boolean shown = videoShown.get(player.getVideoUuid());
						if (shown != null) videoState.putBoolean("videoShown", shown);
						Boolean interacted = videoInteracted.get(player.getVideoUuid());
						if (interacted != null) videoState.putBoolean("videoInteracted", interacted);
					}

					if (videoState != null) {
						videoStates.add(videoState);
					}
				}
			}
		}

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("videoStates", videoStates);
		// Each snapshot gets a fresh random key. BundleCache holds eight entries, so once more
		// snapshots are stored the least recently used are evicted, and restoring their ids finds
		// nothing.
		String bundleID = UUID.randomUUID().toString();
		bundleCache.put(bundleID, bundle); // Cache the video states in a bundle

		return bundleID;
	}

	public void restoreState(String savedBundleId) {
		// remove, not get, so each saved id restores at most once; an unknown, evicted or already
		// used id leaves state unchanged.
		Bundle bundle = bundleCache.remove(savedBundleId);
		if (bundle != null) {
			ArrayList<Bundle> videoStates = bundle.getParcelableArrayList("videoStates");
			if (videoStates != null) {
				for (Bundle videoBundle : videoStates) {
					VideoState videoState = VideoState.fromBundle(videoBundle);
					// Hands each saved playback state back to the base class before the flags are
					// reapplied.
					cacheAsset(videoState);
					// Entries are written only when true, because hasBeenShown and
					// hasBeenInteracted test only for the key.
					if (videoBundle.getBoolean("videoShown", false)) videoShown.put(videoState.videoInfo.getVideoId(), true);
					if (videoBundle.getBoolean("videoInteracted", false)) videoInteracted.put(videoState.videoInfo.getVideoId(), true);
				}
			}
		}
	}
}
