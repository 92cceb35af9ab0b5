/*
 * Shows the pre-play start button or a progress spinner in the center of the player, picking one
 * from the inherited load state. A tap on the button is forwarded through notifyLoaded. Load-state
 * changes that come before the layout is bound are held as a pending flag and applied once, after
 * onViewBound has looked up both views.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.playback.PlayerControls;
import com.yahoo.mobile.client.share.logging.Log;

/**
 * An overlay container that provides a ui for the pre-play state of a video that is to be
 * shown in the center of the player. The ui of the pre-play state includes
 * a start/play button.
 */
public final class PreRollOverlay extends BaseChromeControl {
    private ImageView playButton;
    private ProgressBar progressBar;
    /**
     * True from a load-state change that found no root view until the next onViewBound.
     */
    private boolean pendingUpdate;

    public PreRollOverlay(PlayerControls playbackControls) {
        super(playbackControls);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.yahoo_videosdk_view_overlay_pre;
    }

    @Override
    public final void onViewBound(View root) {
        this.playButton = (ImageView) root.findViewById(R.id.yahoo_videosdk_overlay_button_play);
        playButton.setOnClickListener(new PreRollClickListener());
        this.progressBar = (ProgressBar) root.findViewById(R.id.yahoo_videosdk_chrome_progress);

        // This runs after both lookups because updateUi touches both views. The flag is then
        // cleared, so a later rebind does not replay it.
        if (pendingUpdate) {
            updateUi();
            pendingUpdate = false;
        }
    }

    @Override
    public final void onLoadStateChanged(int loadState) {
        // A null rootView means onViewBound has not run yet.
        if (rootView == null) {
            pendingUpdate = true;
        } else {
            updateUi();
        }
    }

    private void updateUi() {
        // Reads the inherited loadState field rather than the argument of onLoadStateChanged.
        switch (loadState) {
            case 0:
            case 1:
                break;
            // Example: state 2 shows the spinner and hides the button, 3 or 4 hides the spinner
            // and shows the button, and 0 or 1 changes neither. The null checks skip a view whose
            // id is absent from the layout.
            case 2:
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
                break;
            case 3:
            case 4:
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.VISIBLE);
                }
                break;
            // Any other state is logged at debug level and otherwise ignored.
            default:
                Log.debug(TAG, String.format("Unsupported loadState=%d in updateUi()", loadState));
        }
    }

    private final class PreRollClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            notifyLoaded();
        }
    }
}
