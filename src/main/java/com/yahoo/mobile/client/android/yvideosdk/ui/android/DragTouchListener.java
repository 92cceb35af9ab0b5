/*
 * Lets the user drag a floating view around its parent and decides where it settles when the
 * finger lifts. Each event goes first to a GestureDetector, whose onScroll callback moves the
 * target and whose single-tap callback asks the UiHost to restart. onTouch then handles the
 * release: if the view's centre is in the left half or past the right edge, the OnSideListener is
 * told which side; any other position animates the view back to the right edge. The downEvent
 * field marks a drag in progress and is cleared on up or cancel.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.android;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.UiHost;

public final class DragTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final UiHost controller;
    private GestureDetector gestureDetector;
    private MotionEvent downEvent;
    private float offsetX, offsetY;
    private final OnSideListener sideListener;
    private final View target;

    public interface OnSideListener {
        void onSideChanged(boolean left);
    }
    public DragTouchListener(
            final View target,
            final UiHost controller,
            final OnSideListener sideListener) {
        super();

        this.controller = controller;
        this.sideListener = sideListener;
        this.target = target;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Built on the first touch with the application context, then reused for every later
        // event.
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(this.target.getContext().getApplicationContext(), this);
        }
        this.gestureDetector.onTouchEvent(event);

        final View parent = (View) v.getParent();
        final int parentWidth = parent.getWidth();
        final float halfParentWidth = parentWidth / 2f;

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (v.getX() + (v.getWidth() / 2f) < halfParentWidth) {
                sideListener.onSideChanged(true);
            } else if (v.getX() + (v.getWidth() / 2f) >= parentWidth) {
                sideListener.onSideChanged(false);
            } else {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                int dragMargin = layoutParams.rightMargin;
                if (dragMargin == 0) {
                    // fall back to the default margin from resources
                    dragMargin = v.getContext().getResources().getDimensionPixelSize(ResourceIds.DimenIds.yahoo_videosdk_spacing_middle);
                }
                int y = (int) v.getY();
                // Keeps the view at least dragMargin from the top and bottom: with parent height
                // 800, view height 200 and margin 16, y 700 gives 900 >= 784, so y becomes 584; y
                // 5 becomes 16.
                if (y < dragMargin ) {
                    y = dragMargin;
                } else if (v.getHeight() + y >= parent.getHeight() - dragMargin) {
                    y = parent.getHeight() - (v.getHeight() + dragMargin);
                }

                // The x target puts the view's right edge dragMargin inside the parent's right
                // edge.
                v.animate()
                        .x(parentWidth - (dragMargin + v.getWidth()))
                        .y(y)
                        .alpha(1f)
                        .setDuration(200)
                        .setInterpolator(new OvershootInterpolator(1.3f));
            }
            downEvent = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            downEvent = null;
        }
        // Fades the view as it moves left: with a 1000 px parent, x 250 gives alpha 0.5 and x 0
        // gives 0.
        if (v.getX() < halfParentWidth) {
            v.setAlpha(v.getX() / halfParentWidth);
        } else {
            v.setAlpha(1f);
        }

        // Always consumes the event, so this view keeps receiving the whole gesture.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e){
        controller.onRestart();
        return true;
    }

    @Override
    public final boolean onScroll(final MotionEvent downEvent, final MotionEvent currentEvent, final float distanceX, final float distanceY){
        // The first scroll of a drag records the offset between the view and the finger in raw
        // screen coordinates; later moves reuse it so the view doesn't jump under the finger.
        if (this.downEvent == null) {
            this.downEvent = currentEvent;
            offsetX = target.getX() - currentEvent.getRawX();
            offsetY = target.getY() - currentEvent.getRawY();
        }
        target.setX(currentEvent.getRawX() + offsetX);
        target.setY(currentEvent.getRawY() + offsetY);
        return true;
    }
}
