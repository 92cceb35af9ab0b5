/*
 * Draws a navigation bar background: a vertical three-color gradient seen through an alpha mask
 * that is strongest at the bottom and fades to nothing at the top. The two view-sized bitmaps come
 * from a shared BitmapPool and are filled by static painter objects. onSizeChanged acquires them
 * and replaces them when the size changes, onDetachedFromWindow returns them, and
 * onAttachedToWindow re-runs sizing to get them back. onDraw draws the alpha-only shadow bitmap
 * with a paint whose shader wraps the gradient bitmap, so the gradient's colors fill the mask.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.yahoo.mobile.client.android.guide.support.BitmapPool;

public class NavigationBarGradientSimple extends View {

    private static ShadowPainter shadowPainter = new ShadowPainter();
    private static ThreeStopGradientPainter gradientPainter = new ThreeStopGradientPainter();

    /**
     * Package-private. It is null until the first non-zero size and again after detach; while
     * null, onDraw draws nothing.
     */
    Bitmap shadowBitmap;
    Bitmap gradientBitmap;
    Paint paint;

    private BitmapPool bitmapPool;

    public NavigationBarGradientSimple(Context context) {
        super(context);
        init();
    }

    public NavigationBarGradientSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationBarGradientSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        bitmapPool = BitmapPool.getInstance(Glide.get(getContext()));

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is acquired until both dimensions are positive, so an unsized view keeps its
        // previous bitmaps or none.
        if (w == 0 || h == 0) {
            return;
        }

        // The old bitmap goes back to the pool, with the painter and dimensions it was taken with,
        // before a bitmap of the new size is taken.
        if (shadowBitmap == null || shadowBitmap.getWidth() != w || shadowBitmap.getHeight() != h) {
            if (shadowBitmap != null) {
                bitmapPool.release(shadowPainter, shadowBitmap.getWidth(), shadowBitmap.getHeight());
            }

            shadowBitmap = bitmapPool.acquire(shadowPainter, w, h);
        }

        if (gradientBitmap == null || gradientBitmap.getWidth() != w || gradientBitmap.getHeight() != h) {
            if (gradientBitmap != null) {
                bitmapPool.release(gradientPainter, gradientBitmap.getWidth(), gradientBitmap.getHeight());
            }

            gradientBitmap = bitmapPool.acquire(gradientPainter, w, h);
        }

        // Rebuilt on every call with a non-zero size, even when the gradient bitmap was kept.
        // gradientBitmap cannot be null here, because the block above acquires one whenever it is
        // null.
        BitmapShader gradientShader = new BitmapShader(gradientBitmap,Shader. TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(gradientShader);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching nulls both bitmaps, and onSizeChanged is not called again when the size is
        // unchanged, so this call reacquires them; with a zero size it returns early.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (shadowBitmap != null) {
            bitmapPool.release(shadowPainter, shadowBitmap.getWidth(), shadowBitmap.getHeight());
            shadowBitmap = null;
        }

        if (gradientBitmap != null) {
            bitmapPool.release(gradientPainter, gradientBitmap.getWidth(), gradientBitmap.getHeight());
            gradientBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowBitmap != null) {
            // Drawing the alpha-only mask with the shader paint colors it with the vertical
            // gradient.
            canvas.drawBitmap(shadowBitmap, 0, 0, paint);
        }
    }

    private static final class ShadowPainter implements BitmapPool.Reusable {

        private ShadowPainter() {
        }

        @Override
        public final void setBitmap(Bitmap bitmap) {
            // Runs from the bottom edge (y equal to the height) up to the top: partly opaque black
            // at the bottom, slightly less opaque 40% of the way up, and transparent at the top.
            // Only the alpha survives in ALPHA_8.
            Shader gradientShader = new LinearGradient(0, bitmap.getHeight(), 0, 0,
                    new int[]{0x4D000000, 0x33000000, 0x00000000}, new float[]{0, 0.4f, 1},
                    Shader.TileMode.CLAMP);

            // A new Paint per call, so fills share no paint state.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(gradientShader);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawPaint(paint);
        }

        @Override
        public final Bitmap.Config getConfig() {
            return Bitmap.Config.ALPHA_8;
        }
    }

    private static final class ThreeStopGradientPainter implements BitmapPool.Reusable {
        int startColor = Color.parseColor("#3023ae");
        int middleColor= Color.parseColor("#53a0fd");
        int endColor = Color.parseColor("#b4ec51");

        private ThreeStopGradientPainter () {
        }

        @Override
        public final void setBitmap(Bitmap bitmap) {
            // Also runs bottom to top: startColor at the bottom, middleColor 40% of the way up and
            // endColor at the top. In a 100 px bitmap the middle color sits at row 60.
            Shader gradientShader
                    = new LinearGradient(0, bitmap.getHeight(), 0,  0,
                    new int[] { startColor, middleColor, endColor },
                    new float[]{ 0f, 0.4f, 1f }, Shader.TileMode.CLAMP);

            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Dithering reduces visible banding across the gradient's steps.
            paint.setDither(true);
            paint.setShader(gradientShader);
            canvas.drawPaint(paint);
        }

        @Override
        public final Bitmap.Config getConfig() {
            return Bitmap.Config.ARGB_8888;
        }
    }
}
