/*
 * Runs a player presentation inside a separate fullscreen activity. In runStep, when
 * transitionState is 1, the task is stored as pendingLaunch. If a host Activity exists, this
 * player is also registered in a static map under the host's instance id, and
 * FullscreenVideoActivity is started with that id. The activity takes the player back out of the
 * map and calls attachActivity, which builds the presentations in its container. In any other
 * state runStep finishes the attached activity and completes the task. The activity feeds
 * orientation and window insets back into the control options and views.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants;
import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.ui.AdControlsView;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlaybackControls;

import java.util.HashMap;
import java.util.Map;

/**
 * Presentation implementation that is used for fullscreen views
 */
public final class FullscreenPlayer extends WindowedPresentation {
    private FullscreenVideoActivity fullscreenActivity;
    private boolean hideChrome = false;
    private boolean systemUiVisible = false;
    boolean landscapeOnly = false;
    boolean popOnPortrait = false;
    private boolean finishOnExit = true;
    boolean noZoomOnPortrait = false;
    int orientationMode = -1;
    int savedOrientation = -1;
    
    /**
     * Hands players to FullscreenVideoActivity, since the Intent carries only the id; each entry
     * is removed when the activity takes it.
     */
    private static Map<Long, FullscreenPlayer> activePlayers
            = new HashMap<Long, FullscreenPlayer>();
    private Activity hostActivity;
    Presentation.TransitionTask pendingLaunch;

    public FullscreenPlayer(Activity activity, String experienceName) {
        super(activity, experienceName);

        tag = "fullscreen";
        hostActivity = activity;
        initController(activity);
    }

    /** Instantiates a new player using a custom Context instead of an Activity. */
    public FullscreenPlayer(Context context, String experienceName) {
        super(context, experienceName);

        tag = "fullscreen";
        // The activity uses this form when it rebuilds a player; with no host Activity, runStep
        // never launches anything.
        hostActivity = null;
        initController(context);
    }
    
    private void initController(Context context) {
        isPushing();
        setClickListener(new UiHost.ContextUiHost(context) {
            @Override
            public Context getContext() {
                return fullscreenActivity != null ? (Context) fullscreenActivity : super.getContext();
            }

            @Override
            public void onFinish() {
                if (fullscreenActivity != null) {
                    fullscreenActivity.finish();
                }
            }
        });
    }
    
    @Override
    public final int begin() {
        return PlayerConstants.ViewMode.FULLSCREEN;
    }

    public final void prepare() {
        // Sends the presented notification when the windowed presentation is attached with
        // playState 1, else resumes the views; the activity calls this on touches and when the
        // system bars reappear.
        if (windowedPresentation.isAttachedState() && windowedPresentation.playState == 1) {
            super.notifyPresented();
        } else {
            super.resumeViews();
        }
    }
    
    
    final void applyOrientation() {
        // orientationMode starts at -1 and is set by the activity's orientation callback; until
        // then no options are applied.
        if (orientationMode != -1) {
            PlayerControlOptions.PlayerControlOptionsBuilder optionsBuilder = PlayerControlOptions.defaults();
            // In either landscape mode the fullscreen toggle is hidden when noZoomOnPortrait is
            // set; in portrait the builder's default stays.
            if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                optionsBuilder.setFullScreenToggleVisible(!noZoomOnPortrait);
            }
            if (hideChrome) {
                optionsBuilder.setSeekingEnabled(false);
            }
            this.applyConfig(optionsBuilder.build());
        }
    }
    
    public final void applyChromeInsets(Rect insets) {
        ((PlaybackControls)windowedPresentation.view).setChromeInsets(insets);
        ((AdControlsView)lightboxPresentation.view).setChromeInsets(insets);
    }
    
    public static boolean isAutoRotateEnabled(Context context) {
		try {
    		return Settings.System.getInt(context.getContentResolver(),
    				Settings.System.ACCELEROMETER_ROTATION) == 1;
    	} catch (Settings.SettingNotFoundException exception) {
    		return false;
    	}
    }

    @Override
    public final void runStep(Presentation.TransitionTask task) {
        task.begin();
        
        if (this.transitionState == 1) {
            pendingLaunch = task;
            if (hostActivity != null) {
                Intent intent = new Intent(hostActivity.getApplicationContext(),
                        FullscreenVideoActivity.class);
                long id = presentationHost.instanceId;
                activePlayers.put(id, this);
                intent.putExtra("yahoo.video_player_id", id);
                intent.putExtra("yahoo.video_player_expn", getName());
                intent.putExtra("yahoo.system_ui_visible", systemUiVisible);
                hostActivity.startActivity(intent);
            }
        } else {
        	// For any other transition state, the task is prepared, the activity is finished if
        	// one is attached, and the task is completed at once.
        	task.prepare();
            if (fullscreenActivity != null) {
                fullscreenActivity.finish();
            }
            task.complete();
        }
    }

    static FullscreenPlayer takeActivePlayer(long id) {
        return activePlayers.remove(id);
    }

    @Override
    protected final void onStateChanged(int state, int param) {
        super.onStateChanged(state, param);
        // When the state becomes 4 and finishOnExit holds, the attached activity is finished.
        if (state == 4 && finishOnExit && fullscreenActivity != null) {
            fullscreenActivity.finish();
        }
    }

    public final void attachActivity(FullscreenVideoActivity activity, FrameLayout container) {
        // Presentations are built only while a launch is pending, that is, after runStep stored
        // its task. A player rebuilt by the activity has no pending task, so it skips this block.
        if (pendingLaunch != null) {
            fullscreenActivity = activity;
            addObserver(new StateListener.ActivityStateListener(fullscreenActivity));
            initPresentations(container);
            ((AdControlsView)lightboxPresentation.view).setChromeToggleOnTouch(false);
            ((PlaybackControls)windowedPresentation.view).setChromeToggleOnTouch(false);
            setAspectMode(4);
        }
        if (hideChrome) {
            PlayerControlOptions.PlayerControlOptionsBuilder optionsBuilder = PlayerControlOptions.defaults();
            optionsBuilder.setSeekingEnabled(false);
            PlayerControlOptions config = optionsBuilder.build();
            windowedPresentation.applyAdData(config);
        }
    }

    protected static View emptyView() {
        return null;
    }
}
