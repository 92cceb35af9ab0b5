/*
 * A video surface backed by a single View, which the subclass's createView makes once during
 * construction.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.videosurface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public abstract class ViewBackedVideoView extends BaseVideoView {
    public View view;

    protected ViewBackedVideoView(final Context context) {
        super();
        view = createView(context);
    }

    protected abstract View createView(final Context context);

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);

        // Hiding uses alpha 0, so the view stays attached and laid out.
        view.setAlpha(visible ? 1 : 0);
    }

    @Override
    public final void detach() {
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(view);
        }
    }

    @Override
    public final void attachTo(final FrameLayout parent) {
        detach();
        // detach() first takes the view out of any old parent; index 0 places it behind the new
        // parent's other children.
        parent.addView(view, 0);
    }
}
