package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yahoo.mobile.client.android.yvideosdk.AppContextHolder;
import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.playback.PlayerControls;

/**
 * An overlay container that provides a ui for the error state of a video that is to be shown
 * in the center of the player. The ui of the error state includes an error
 * message along with a retry button.
 */
public final class ErrorOverlay extends BaseChromeControl {
    // ui state
    private TextView messageView;
    private Button retryButton;

    public ErrorOverlay(PlayerControls playbackControls) {
        super(playbackControls);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.yahoo_videosdk_view_overlay_error;
    }

    @Override
    public final void onViewBound(View root) {
        // The message is chosen once, at bind time, from the current error code. A later error
        // code shows only after the view is bound again.
        this.messageView = (TextView) root.findViewById(R.id.yahoo_videosdk_error_overlay_text_message);
        this.retryButton = (Button) root.findViewById(R.id.yahoo_videosdk_overlay_button_retry);
        retryButton.setOnClickListener(new ErrorRetryClickListener());

        AppContextHolder contextHolder = SdkCore.getInstance().appComponents.getAppContextHolder();
        String message;
        // "208" is shown as a geo blackout, any other code as a generic playback error
        switch (controller.getErrorCode()) {
            case "208":
                message = contextHolder.context.getResources()
                        .getString(R.string.yahoo_videosdk_geo_blackout_error_playing_video);
                break;
            // "-1" has no text of its own and gets the same generic message as any unknown code.
            case "-1":
            default:
                message = contextHolder.context.getResources()
                        .getString(R.string.yahoo_videosdk_error_playing_video);
                break;
        }
        messageView.setText(message);
    }

    private final class ErrorRetryClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // Retry is reported through notifyError, not by restarting playback here.
            notifyError();
        }
    }
}
