/*
 * Default autoplay manager that shows videos in windowed presentations and centers the 16:9 aspect
 * container vertically. It makes presentations interactive only while the network policy allows
 * playback and no player is showing.
 */
package com.yahoo.mobile.client.android.yvideosdk.autoplay;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.AspectRatioFrameLayout;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.WindowedPresentation;

public class DefaultAutoPlayManager extends AutoPlayManager<WindowedPresentation> {
    public DefaultAutoPlayManager(android.support.v4.app.FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected final FrameLayout createAspectRatioContainer(FrameLayout parent) {
        AspectRatioFrameLayout container = new AspectRatioFrameLayout(parent.getContext());
        // 16:9
        container.setAspectRatio(1.7777778F);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Unlike the base version, the wrapped-height container is centered vertically in its
        // parent.
        params.gravity = Gravity.CENTER_VERTICAL;

        container.setLayoutParams(params);

        return container;
    }

    @Override
    public final WindowedPresentation newPresentation(FrameLayout container, String experienceName) {
        // Each layout gets a WindowedPresentation tied to the manager's activity.
        return new WindowedPresentation(activity, container, experienceName);
    }

    @Override
    protected final void updatePresentation(WindowedPresentation p, boolean isActive) {
        super.updatePresentation(p, isActive);

        boolean playerIsShowing = playerController.isShowing();
        // Checked again on every update, so interactivity also turns off while the player
        // controller is showing.
        p.setInteractive(isNetworkAllowed() && !playerIsShowing);
    }
}
