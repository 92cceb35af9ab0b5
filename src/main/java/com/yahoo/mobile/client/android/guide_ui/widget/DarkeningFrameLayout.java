/*
 * A FrameLayout that hands a darkening level to a DarkeningAgent and lets the agent paint after
 * the children are drawn, so its output lies on top of them.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.guide_ui.util.DarkeningAgent;

public class DarkeningFrameLayout extends FrameLayout {

    DarkeningAgent darkeningAgent;

    public DarkeningFrameLayout(Context context) {
        super(context);
        init();
    }

    public DarkeningFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DarkeningFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The agent starts with a fully transparent color.
        darkeningAgent = new DarkeningAgent(Color.argb(0, 0, 0, 0));
    }

    /**
     * Passes the alpha and this view to the agent; what the level does is decided there.
     */
    public void darken(int alpha) {
        darkeningAgent.darken(alpha, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        darkeningAgent.draw(canvas);
    }
}
