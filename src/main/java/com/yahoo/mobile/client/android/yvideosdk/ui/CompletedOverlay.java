/*
 * Shows either a play button or a progress spinner in the player's completed state, picking one
 * from the inherited load state. A tap on the play button is reported through notifyLoaded.
 * Load-state changes that arrive before the layout is bound are remembered and applied once
 * onViewBound has found the views.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.playback.PlayerControls;
import com.yahoo.mobile.client.share.logging.Log;

/**
 * An overlay container that provides a ui for the completed state of a video that is to be
 * shown in the center of the player. The ui of the completed state includes a play button.
 */
public final class CompletedOverlay extends BaseChromeControl {
    // ui state
    private Button playButton;
    private ProgressBar progressBar;
    /**
     * Set when a load-state change arrives before the root view exists, so onViewBound can apply
     * it.
     */
    private boolean pendingUpdate;

    public CompletedOverlay(PlayerControls playbackControls) {
        super(playbackControls);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.yahoo_videosdk_view_overlay_completed;
    }

    @Override
    public final void onViewBound(View root) {
        this.playButton = (Button) root.findViewById(R.id.yahoo_videosdk_overlay_button_play);
        playButton.setOnClickListener(new CompletedClickListener());
        this.progressBar = (ProgressBar) root.findViewById(R.id.yahoo_videosdk_chrome_progress);

        // The replay has to come after both lookups, because updateUi touches both views.
        if (pendingUpdate) {
            updateUi();
        }
    }

    @Override
    public final void onLoadStateChanged(int loadState) {
        // rootView comes from the base control; while it is null, the views have not been looked
        // up.
        if (rootView == null) {
            pendingUpdate = true;
        } else {
            updateUi();
        }
    }

    private void updateUi() {
        // Switches on the base control's loadState field, not on the value passed to
        // onLoadStateChanged.
        switch (loadState) {
            case 0:
            case 1:
                break;
            // State 2 shows the spinner and hides the play button, 3 and 4 do the reverse, and 0
            // and 1 leave both views as they are.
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
            // Any other value is only logged.
            default:
                Log.debug(TAG, String.format("Unsupported loadState=%d in updateUi()", loadState));
        }
    }

    private final class CompletedClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            notifyLoaded();
        }
    }
}
