/*
 * A FrameLayout that lets a DarkeningAgent paint over its children. setDarkness hands the level
 * and this view to the agent, and after the children are drawn the agent draws onto the same
 * canvas.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.guide.utils.DarkeningAgent;

public class DarkeningFrameLayout extends FrameLayout {

    DarkeningAgent agent;

    public DarkeningFrameLayout(Context context) {
        super(context);
        initAgent();
    }

    public DarkeningFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAgent();
    }

    public DarkeningFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAgent();
    }

    private void initAgent() {
        agent = new DarkeningAgent();
    }

    public void setDarkness(int darkness) {
        agent.setDarkness(darkness, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the agent after super.dispatchDraw puts its layer above all children.
        super.dispatchDraw(canvas);
        agent.draw(canvas);
    }
}
