/*
 * A glow ring that tracks focus instead of checked state. It uses its own color, starts at the
 * small scale and stays invisible until focus arrives. It then shows fully and hides again when
 * focus leaves.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class IngredientGlowSelector extends IngredientGlowView {
    public IngredientGlowSelector(Context context) {
        super(context);
    }

    public IngredientGlowSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IngredientGlowSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        init(0xFF01ACFF, true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            this.setAlpha(1.0f);
        } else {
            this.setAlpha(0.0f);
        }
    }
}
