/*
 * Hosts fullscreen playback in its own activity. onCreate either takes the FullscreenPlayer
 * registered under the Intent's player id or, when none is registered, rebuilds one. A rebuilt
 * player uses a saved or Intent-supplied VideoState plus the saved fullscreen flags. onCreate then
 * sets the orientation, builds a black touch-aware container and attaches the player. Playback
 * state is captured on pause and when the presenter detaches, and reapplied on resume. Touches and
 * system UI changes call player.prepare and reschedule hiding the system bars three seconds later.
 * Device rotation drives both the requested orientation and the control options.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoState;
import com.yahoo.mobile.client.android.yvideosdk.util.ActivityUtils;

/**
 * Activity used to present fullscreen video.
 */
public class FullscreenVideoActivity extends FragmentActivity {

	/**
	 * Gets the window flags applied to the fullscreen window.
	 */
	private static int getWindowFlags() {
		// API 19 and up also make the status and navigation bars translucent.
		if (Build.VERSION.SDK_INT >= 19) {
			// KitKat, Android 4.4
			return WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		} else {
			return WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
		}
	}

	private boolean autoRotate = false;
    private boolean playOnStart = true;
    private boolean initialized = false;
	private FullscreenPlayer player;
	/**
	 * Playback state captured in onPause or on presenter detach; onResume reapplies it and then
	 * clears it.
	 */
	private VideoState savedState = null;
	/**
	 * Last orientation acted on, compared against each sensor reading so that the layout is
	 * refreshed only on a change.
	 */
	private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	private FrameLayout container;
	private OrientationEventListener orientationListener;
	WindowManager.LayoutParams layoutParams;
    private Runnable hideUiRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && player != null) {
                hideSystemUi();
            }
        }

    };
	 
    private SessionStateListener stateListener = new SessionStateListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SdkViewController controller = null;
		boolean wasRunning = false;
		
		SdkCore.getInstance().getSession().dismiss();
		getWindow().addFlags(getWindowFlags());
		
		long playerId = getIntent().getExtras().getLong("yahoo.video_player_id", -1);
		String experienceName = getIntent().getExtras().getString("yahoo.video_player_expn");
		
	    // Removes the player from the registry, so a second activity with the same id gets null.
	    player = FullscreenPlayer.takeActivePlayer(playerId);
        VideoState state = VideoState.fromBundle(savedInstanceState);
        if (state == null) {
        	state = VideoState.fromBundle(getIntent().getBundleExtra("yahoo.video_player_state"));
        }
        if (player == null) {
            // With neither a registered player nor a state there is nothing to show, so the
            // activity closes at once.
            if (state == null) {
                finish();
                return;
            }

            // On re-creation the fullscreen flags are read from the saved bundle written by
            // onSaveInstanceState, otherwise from the Intent extras; each absent flag keeps the
            // player's default.
            Bundle fsBundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
            playOnStart = state.isPlaying();
            player = new FullscreenPlayer((Context) this, experienceName);
            Boolean landscapeOnly = (Boolean) fsBundle.get("yahoo.fs.landscape_only");
            Boolean popOnPortrait = (Boolean) fsBundle.get("yahoo.fs.pop_on_portrait");
            Boolean noZoomOnPortrait = (Boolean) fsBundle.get("yahoo.fs.no_zoom_on_portrait");
            if (landscapeOnly != null) {
                player.landscapeOnly = landscapeOnly;
            }
            if (popOnPortrait != null) {
                player.popOnPortrait = popOnPortrait;
            }
        	if (noZoomOnPortrait != null) {
        		boolean noZoom = noZoomOnPortrait;
        		if (player.noZoomOnPortrait != noZoom) {
        			player.noZoomOnPortrait = noZoom;
        			player.applyOrientation();
        		}
        	}
        	
        	controller = SdkViewController.create(getApplicationContext());
        	controller.enterIdleState();
    		controller.applyPlaybackState(state, false, true);
    		player.setHost(controller);
        } else {
        	wasRunning = true;
        }
        
        this.autoRotate = FullscreenPlayer.isAutoRotateEnabled(this);
        int savedOrientation = player.savedOrientation;
        this.requestedOrientation = savedOrientation;
        
        // The requested orientation field keeps the saved value; only the applied one is forced to landscape
        int initialOrientation = savedOrientation;
        // A landscapeOnly player with no saved orientation starts in landscape, using the
        // user-landscape variant on API 18 and up so that either landscape side is allowed.
        if (player.landscapeOnly && savedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
        	initialOrientation = Build.VERSION.SDK_INT >= 18 ?
        		ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE :
        		ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        
        setRequestedOrientation(initialOrientation);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int newOrientation) {
                onOrientationChange(newOrientation);
            }            
        };
        
        // Every touch calls player.prepare and pushes the system-bar hide back to three seconds
        // after the latest touch, then dispatches normally.
        container = new FrameLayout(this) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                View decorView = FullscreenVideoActivity.this.getWindow().getDecorView();
                player.prepare();
                decorView.removeCallbacks(hideUiRunnable);
                decorView.postDelayed(hideUiRunnable, 3000L);
                return super.dispatchTouchEvent(ev);
            }

            @Override
            protected boolean fitSystemWindows(Rect insets) {
                player.applyChromeInsets(insets);
                return true;
            }
        };
        
        container.setBackgroundColor(Color.BLACK);
        
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.flags |= getWindowFlags();

		View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new 
                View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Bars becoming visible (fullscreen flag cleared) trigger prepare and a new hide
                // timer; bars hiding notify the player that it is presented.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    player.prepare();
                    View decorView = getWindow().getDecorView();
                    decorView.removeCallbacks(hideUiRunnable);
                    decorView.postDelayed(hideUiRunnable, 3000L);
                } else {
                    player.notifyPresented();
                }
            }
	    });

		player.setEnabled(true);
		player.attachActivity(this, container);
		
		// A player taken from the registry gets the saved or Intent state reapplied here; a
		// rebuilt one already had it applied to its new controller.
		if (wasRunning && state != null) {
		    player.presentationHost.applyPlaybackState(state, true, true);
		}
		
		if (playOnStart) {
		    player.presentationHost.play();
		}
		
        refreshLayout();
		hideUiRunnable.run();

		// Marks onCreate as done, so that only the first focus gain completes the launch.
		initialized = true;
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus after onCreate prepares and completes the task stored by runStep, then
        // clears it so later focus changes skip this.
        if (hasFocus && initialized) {
            if (player != null) {
                player.pendingLaunch.prepare();
                player.pendingLaunch.complete();
                player.pendingLaunch = null;
            }
            initialized = false;
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;

		int action = event.getActionMasked();

		// A down event that no view consumed hides the system bars and is reported as unhandled;
		// other actions get the default handling.
		if (action == MotionEvent.ACTION_DOWN) {
			hideSystemUi();
		} else {
			handled = super.onTouchEvent(event);
		}
		
		return handled;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
	    super.onSaveInstanceState(bundle);
	    // Flags are saved only while the player is hosted, together with any state captured in
	    // onPause; onCreate reads them back when rebuilding.
	    if (player.isHosted()) {
	        if (savedState != null) {
	            savedState.saveToBundle(bundle, false);
	        }
	        bundle.putBoolean("yahoo.fs.landscape_only", player.landscapeOnly);
	        bundle.putBoolean("yahoo.fs.pop_on_portrait", player.popOnPortrait);
	        bundle.putBoolean("yahoo.fs.no_zoom_on_portrait", player.noZoomOnPortrait);
	    }	        
	}

    private void hideSystemUi() {
        // When the launching player asked for a visible system UI, the bars are never hidden.
        boolean isOn = getIntent().getExtras().getBoolean("yahoo.system_ui_visible", false); 
        if (!isOn) {
        	getWindow().getDecorView().setSystemUiVisibility(
        			View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        			| View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

	public final void onOrientationChange(int rotation) {
	    if (isFinishing()) {
	        return;
	    }
	    
		int orientation = ActivityUtils.rotationToOrientation(rotation);
		
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			return;
		}
		
		if (player.popOnPortrait && orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			finish();
			return;
		}
		
		// With auto-rotate on, the content view is set again when the orientation differs from the
		// last one acted on.
		if (requestedOrientation != orientation && autoRotate) {
		    refreshLayout();
		    requestedOrientation = orientation;
		}
		
		// Force a refresh of the controls
		player.orientationMode = orientation;
		player.applyOrientation();
		
		// Rotation is applied only with auto-rotate on, and a landscapeOnly player never rotates
		// to either portrait.
		if (autoRotate && (!player.landscapeOnly || orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			&& orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)) {
			setRequestedOrientation(orientation);
		}
	}

    private void refreshLayout() {
        FullscreenPlayer.emptyView();
        setContentView(container, layoutParams);
    }

	@Override
	protected void onPause() {
		if (orientationListener != null) {
			orientationListener.disable();
		}
		if (player != null) {
			player.getPresenter().removeListener(stateListener);
			// A finishing activity dismisses the player. Otherwise the state is captured unless
			// one is already held, and the player is disabled until onResume.
			if (isFinishing()) {
				player.dismiss();
			} else {
			    if (player.isHosted() && savedState == null) {
			        savedState = player.presentationHost.buildPlaybackEvent(0);
			    }
			    player.setEnabled(false);
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
		    player.setEnabled(true);
		    // Reapplies the state captured on pause or detach, then clears it so that a later
		    // resume does not apply it twice.
		    if (player.isHosted() && savedState != null) {
		        player.presentationHost.applyPlaybackState(savedState, true, true);
		    }
		    player.getPresenter().addListener(stateListener);
		}
		if (orientationListener != null) {
			orientationListener.enable();
		}

		savedState = null;
	}
	
    @Override
    public void onBackPressed() {
        if (player != null) {
            // Flags the player as transitioning before the default back handling finishes the
            // activity.
            player.transitioning = true;
        }
        super.onBackPressed();
    }

	@Override
	public void finish() {
		super.finish();
	}
	
	final class SessionStateListener extends VideoPresenter2.PresenterListener.PresenterListenerAdapter {
	    @Override
	    public void onPresenterDetached(VideoPresenter2 session) {
	    	// Captures playback state when the presenter detaches, so that onResume can restore
	    	// it.
	    	if (player.isHosted()) {
		    	savedState = player.presentationHost.buildPlaybackEvent(0);
		    }
	    }
	}
	
}
