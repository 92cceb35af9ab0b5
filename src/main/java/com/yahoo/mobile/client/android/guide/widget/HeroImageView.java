/*
 * Draws its image and then a radial gradient drawable stretched over the whole view. The drawable
 * is loaded once into a static field and shared by every instance, so each draw resets its bounds
 * to this view's measured size before drawing.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.R;

public class HeroImageView extends ImageView {

    private static GradientDrawable radialDrawable;

    public HeroImageView(Context context) {
        super(context);
        init();
    }

    public HeroImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeroImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (radialDrawable == null) {
            // Loaded with the first instance's context and reused by later ones; the resource must
            // be a GradientDrawable for this cast to succeed.
            radialDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.black_radial);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        radialDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        radialDrawable.draw(canvas);
    }
}
