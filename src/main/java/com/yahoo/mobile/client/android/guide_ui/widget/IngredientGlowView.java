/*
 * Draws a filled circle glow that moves between a checked state (scale 1.03, fully visible) and an
 * unchecked state (scaled up to maxScale, invisible). The circle bitmap is built once per color
 * and size and stored in ImageUtils under a name, so views with the same color and size reuse it.
 * setChecked jumps straight to a state, while getCheckAnimatorSet returns a 250 ms animation
 * toward it for the caller to start.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yahoo.mobile.client.android.guide_ui.R;
import com.yahoo.mobile.client.android.guide_ui.util.ImageUtils;

public class IngredientGlowView extends View {
    private Bitmap glowBitmap;
    private static final float MIN_SCALE = 1.03f;

    /**
     * Both paints are static and shared by every instance; coloredPaint gets its color right
     * before a new circle may be drawn.
     */
    private static Paint paint = new Paint();
    private static Paint coloredPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxScale;

    public IngredientGlowView(Context context) {
        super(context);
        init();
    }

    public IngredientGlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IngredientGlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor; subclasses override it to pick another color.
     */
    protected void init() {
        init(0xFFFFFFFF, false);
    }

    /**
     * scaleX true starts the view at MIN_SCALE and false starts it at maxScale; either way it
     * starts invisible.
     */
    protected void init(int color, boolean scaleX) {
        coloredPaint.setColor(color);

        // Draw a circle, leaving room for the glow overflow on each side
        int glowSize = getResources().getDimensionPixelSize(R.dimen.ingredient_size);
        int glowOverflowSize = getResources().getDimensionPixelSize(R.dimen.ingredient_overflow);
        // With a 100 px glow and a 10 px overflow, the bitmap is 120 px and the circle is centred
        // at 60 with radius 50.
        int bitmapSize = glowOverflowSize * 2 + glowSize;
        // The name combines color and size, so each pair maps to its own cached bitmap.
        String cacheName = "Circle-" + color + "-" + bitmapSize;
        glowBitmap = ImageUtils.getBitmap(cacheName);

        if (glowBitmap == null) {
            glowBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(glowBitmap);
            canvas.drawCircle(glowSize / 2 + glowOverflowSize,
                    glowSize / 2 + glowOverflowSize,
                    glowSize / 2,
                    coloredPaint);
            ImageUtils.registerBitmap(glowBitmap, cacheName);
        }

        // Scaling by bitmap size over glow size (120 / 100 = 1.2 in the example) grows the circle
        // to the full width of the bitmap.
        maxScale = (float) (bitmapSize) / (float) glowSize;

        this.setScaleX(scaleX ? MIN_SCALE : maxScale);
        this.setScaleY(scaleX ? MIN_SCALE : maxScale);
        this.setAlpha(0.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(glowBitmap, 0, 0, paint);
    }

    void setChecked(boolean checked) {
        if (checked) {
            this.setScaleX(MIN_SCALE);
            this.setScaleY(MIN_SCALE);
            this.setAlpha(1.0f);
        } else {
            this.setScaleX(maxScale);
            this.setScaleY(maxScale);
            this.setAlpha(0.0f);
        }
    }

    AnimatorSet getCheckAnimatorSet(boolean checked) {
        ObjectAnimator scaleX;
        ObjectAnimator scaleY;
        ObjectAnimator opacity;

        if (checked) {
            scaleX = ObjectAnimator.ofFloat(this, "scaleX", MIN_SCALE);
            scaleY = ObjectAnimator.ofFloat(this, "scaleY", MIN_SCALE);
            opacity = ObjectAnimator.ofFloat(this, "alpha", 1.0f);
        } else {
            scaleX = ObjectAnimator.ofFloat(this, "scaleX", maxScale);
            scaleY = ObjectAnimator.ofFloat(this, "scaleY", maxScale);
            opacity = ObjectAnimator.ofFloat(this, "alpha", 0.0f);
        }

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(scaleX)
                .with(scaleY)
                .with(opacity);

        animatorSet.setDuration(250);

        return animatorSet;
    }
}
