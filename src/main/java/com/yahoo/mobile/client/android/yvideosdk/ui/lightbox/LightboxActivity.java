/*
 * Hosts a full-screen list of videos opened from a seed video. createIntent stores the launching
 * Presentation in a static map under the seed id and packs the launch options into extras;
 * onCreate reads them back, injects the controller and helpers through the Dagger component, then
 * sets up the layout, orientation tracking and system bar handling. In landscape the system bars
 * are hidden again 3000 ms after each touch or reappearance, and when the activity finishes its
 * stored presentations are dismissed and released.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.yvideosdk.PlayerSink;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.di.AppComponent;
import com.yahoo.mobile.client.android.yvideosdk.di.DaggerLightboxComponent;
import com.yahoo.mobile.client.android.yvideosdk.di2.LightboxModule;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;
import com.yahoo.mobile.client.android.yvideosdk.util.ActivityUtils;

import dagger.internal.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * Separate Activity to handle Lightbox Videos from a "seed ID"
 */
public class LightboxActivity extends FragmentActivity {

    /**
     * Presentations passed in to a LightboxActivity, keyed by their seed video id.
     */
    private static final Map<String, Presentation> pendingPresentations = new HashMap<>();

    public LightboxController controller;

    /**
     * Create intent to launch the {@link LightboxActivity} from an existing presentation. This
     * method will also add the presentation to the list of possible presentation objects that can
     * be used for this video id.
     *
     * @param context is the context to create the intent
     * @param presentation is the presentation to start the activity from
     * @return Intent to start the activity.
     */
    public static Intent createIntent(Context context, Presentation presentation) {
        // presentation and its presentationHost must be non-null, since they are dereferenced
        // before the seedId check; the seed id is also the key under which the presentation is
        // stored.
        final String seedId = presentation.presentationHost.getVideoUuid();
        final boolean isAutoPlay = presentation.isInteractive();
        final String experienceName = presentation.getName();
        final String videoListSource = presentation.category;
        
        if (seedId == null) {
        	throw new IllegalArgumentException("seedId cannot be null");
        }

        final Intent intent = new Intent(context, LightboxActivity.class)
                .putExtra("yahoo.video_id", seedId)
                .putExtra("yahoo.autoplay_preference", isAutoPlay)
                .putExtra("yahoo.video.experience_name",
                        experienceName)
                .putExtra("yahoo.lightbox_videos", videoListSource);

        // The map is static, so the entry outlives this call until the launched activity reads it;
        // a second intent for the same seed id replaces the earlier presentation, which then drops
        // out of the cleanup in onPause and onDestroy.
        pendingPresentations.put(seedId, presentation);
        return intent;
    }

	/**
	 * Filled by injection in onCreate; none of these may be used before it runs.
	 */
	AutoPlayManager sessionTracker;
    PlayerSink sessionController;
    LightboxHelper orientationManager;
    SdkViewController appConfig;
	VideoRequests networkClient;

	private String videoId;
	private String experienceName;
	private String videoListSource;
    private OrientationEventListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras must be non-null, so the activity expects an intent built like createIntent's;
        // a missing experience name or list source falls back to "lightbox" or "related-videos".
        videoId = getIntent().getExtras().getString("yahoo.video_id");
        
        experienceName = getIntent().getExtras().getString("yahoo.video.experience_name",
                String.valueOf("lightbox"));
        
        videoListSource = getIntent().getExtras().getString("yahoo.lightbox_videos",
                        String.valueOf("related-videos"));
        
        // The LightboxModule receives this activity, the seed id and the presentation stored for
        // it, which is null when no createIntent call registered one.
        DaggerLightboxComponent.Builder builder = DaggerLightboxComponent.builder();
        builder.appComponent = Preconditions.checkNotNull(SdkCore.getInstance().appComponents);
        builder.lightboxModule = Preconditions.checkNotNull(new LightboxModule(this, videoId,
                		pendingPresentations.get(videoId),
                		experienceName,
                		videoListSource));
        if (builder.lightboxModule == null) {
            throw new IllegalStateException(LightboxModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // Injection assigns controller and the fields above through LightboxActivityInjector;
        // everything after this depends on it.
        new DaggerLightboxComponent(builder, (byte) 0).inject(this);

        boolean autoPlay = getIntent().getExtras().getBoolean("yahoo.autoplay_preference");
        sessionTracker.setNetworkPolicy(2);
        sessionTracker.setEnabled(autoPlay);

        // getCurrentIndex supplies the layout resource id for the content view, which must be set
        // before close(), because LightboxPresenter's close looks up the recycler view with
        // findViewById.
        setContentView(controller.view.getCurrentIndex());

        controller.view.close();
        controller.queue.listeners.add(new ControllerQueueListener(controller));

        sessionController.dismiss();

        // Device rotation is mapped to a requested screen orientation; unknown orientations are
        // ignored and nothing changes once finishing. The listener runs only between onResume and
        // onPause.
        orientationListener = new OrientationEventAdapter(orientationManager, this, new LightboxHelper.OrientationListener() {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!isFinishing()) {
                    int orientation = ActivityUtils.rotationToOrientation(rotation);
                    if (orientation != OrientationEventAdapter.ORIENTATION_UNKNOWN) {
                        setRequestedOrientation(orientation);
                    }
                }
            }
        });

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Runs when the system bars come back in landscape, such as after a touch while
                // hideSystemUi is in effect: the current presentation's controls are shown again
                // and one hide is scheduled 3000 ms later, with removeCallbacks dropping any
                // earlier pending hide.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && isLandscape()) {
                    controller.view.release();

                    View decorView = getWindow().getDecorView();
                    decorView.removeCallbacks(hideUiRunnable);
                    decorView.postDelayed(hideUiRunnable, 3000);
                }
            }
        });
    }
    
    /**
     * One shared instance, so the listener, dispatchTouchEvent and onConfigurationChanged can
     * cancel and repost the same pending hide.
     */
    private Runnable hideUiRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                hideSystemUi();
                controller.refreshView();
            }
        }
    };

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads related videos and restarts autoplay and orientation tracking;
        // onPause stops the last two.
        controller.queue.loadRelated();
        sessionTracker.start();
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sessionTracker.stop();
        orientationListener.disable();

        // Cleanup runs only when leaving for good: this activity's presentation is removed from
        // the shared map, dismissed and released, and the presentation returned by dismiss resumes
        // playback if it has a host.
        if (isFinishing()) {
            controller.cancelRequests();
            sessionTracker.release();

            Presentation presentation = pendingPresentations.remove(videoId);
            if (presentation != null) {
                Presentation parent = presentation.dismiss();
                presentation.release();

                if (parent != null && parent.presentationHost != null) {
                    parent.presentationHost.play();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Requests and the tracker are released on every destroy, even after onPause already did
        // so when finishing.
        controller.cancelRequests();
        sessionTracker.release();

        // The map is shared by all instances, so this dismisses, releases and clears presentations
        // stored under any seed id, not only this activity's.
        if (isFinishing()) {
            for(Presentation presentation : pendingPresentations.values()) {
                presentation.dismiss();
                presentation.release();
            }
            pendingPresentations.clear();
        }
    }

    /**
     * Called instead of recreation only for changes the activity declares it handles. Landscape
     * hides the system bars and refreshes the current presentation; portrait cancels a pending
     * hide and keeps the layout flags so content still lays out behind the now visible bars.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.view.onConfigurationChanged(newConfig);

        if (isLandscape()) {
            hideSystemUi();
            controller.refreshView();
        } else {
            getWindow().getDecorView().removeCallbacks(hideUiRunnable);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each landscape touch pushes the next hide to 3000 ms after the latest touch; the event
        // is still dispatched normally.
        if (isLandscape()) {
            View decorView = getWindow().getDecorView();
            decorView.removeCallbacks(hideUiRunnable);
            decorView.postDelayed(hideUiRunnable, 3000);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Without an immersive flag Android clears hidden navigation and fullscreen on the next user
     * interaction, which triggers the system UI listener set in onCreate.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
