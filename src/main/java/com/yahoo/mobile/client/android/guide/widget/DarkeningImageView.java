/*
 * Draws the ImageView's image, then hands the same canvas to a DarkeningAgent so that whatever the
 * agent paints lands on top of the image.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide_ui.util.DarkeningAgent;

/**
 * An ImageView that draws a darkening overlay over its image.
 */
public class DarkeningImageView extends ImageView {
    DarkeningAgent darkeningAgent;

    public DarkeningImageView(Context context) {
        super(context);
        init();
    }

    public DarkeningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DarkeningImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The agent starts with a fully transparent color; the package-private field lets code in
        // this package reach it.
        darkeningAgent = new DarkeningAgent(Color.argb(0, 0, 0, 0));
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        darkeningAgent.draw(canvas);
    }
}
