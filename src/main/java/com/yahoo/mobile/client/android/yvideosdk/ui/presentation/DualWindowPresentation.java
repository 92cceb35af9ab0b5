/*
 * Stacks two PlayerOverlay presenters in one container. The first uses the container itself and
 * the second a full-size FrameLayout added on top of it. The second window gets the first as its
 * parent view and the presentation's presenter listener, and it is passed to setPresenter. prepare
 * returns getPresenter cast to PlayerOverlay.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.widget.FrameLayout;

public class DualWindowPresentation extends Presentation {
    private static final String TAG = DualWindowPresentation.class.getSimpleName();

    private PlayerOverlay firstWindow;
    private PlayerOverlay secondWindow;

    public DualWindowPresentation(Context context, FrameLayout container, String name) {
        super(context, name);
        this.tag = "windowed";
        setContainer(container);

        firstWindow = new PlayerOverlay(this, container);
        FrameLayout secondContainer = new FrameLayout(container.getContext());
        secondContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        container.addView(secondContainer);

        secondWindow = new PlayerOverlay(this, secondContainer);
        secondWindow.setParentView(firstWindow);
        secondWindow.addListener(this.createPresenterListener());
        this.setPresenter(secondWindow);
    }

    public final PlayerOverlay prepare() {
        return (PlayerOverlay) super.getPresenter();
    }
}
