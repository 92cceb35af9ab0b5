/*
 * Draws an action bar background: a horizontal two-color gradient seen through a vertical alpha
 * mask that is opaque at the top and fades toward the bottom. Both images are view-sized bitmaps
 * taken from a shared BitmapPool and filled by static painter objects. onSizeChanged acquires them
 * and swaps out old ones when the size changes, and onDetachedFromWindow returns them and nulls
 * the fields. onAttachedToWindow re-runs the sizing step, so a view that is detached and attached
 * again gets new bitmaps. At draw time the shadow bitmap is drawn with a paint whose shader wraps
 * the gradient bitmap, so the gradient's colors fill the mask.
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

public class ActionBarGradient extends View {

    private static ShadowGradientPainter shadowPainter = new ShadowGradientPainter();
    private static HorizontalGradientPainter gradientPainter = new HorizontalGradientPainter();

    /**
     * An alpha-only mask, protected so the cross-fading subclass can draw it with its own paint;
     * it is null before the first non-zero size and again after detach.
     */
    protected Bitmap shadowBitmap;
    private Bitmap gradientBitmap;
    /**
     * Package-private so code in this package, such as the cross-fade listener, can change its
     * alpha. Its shader is the gradient bitmap once the view has been sized.
     */
    Paint paint;

    protected BitmapPool bitmapPool;

    public ActionBarGradient(Context context) {
        super(context);
        init();
    }

    public ActionBarGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionBarGradient(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        bitmapPool = BitmapPool.getInstance(Glide.get(getContext()));

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching nulls both bitmaps, and onSizeChanged is not called again when the size is
        // unchanged, so this call reacquires them. On a first attach before layout the size is 0
        // and the call returns early.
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
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is acquired until both dimensions are positive; until then shadowBitmap stays
        // null and onDraw draws nothing.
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
            // The shader wraps this exact bitmap, so it is rebuilt only when the gradient bitmap
            // is replaced; CLAMP repeats the edge pixels beyond the bitmap.
            BitmapShader gradientShader = new BitmapShader(gradientBitmap,Shader. TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            paint.setShader(gradientShader);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowBitmap != null) {
            // Drawing the alpha-only mask with a shader paint colors it with the gradient, and the
            // paint's own alpha scales the whole result.
            canvas.drawBitmap(shadowBitmap, 0, 0, paint);
        }
    }

    private static final class ShadowGradientPainter implements BitmapPool.Reusable {

        /**
         * Static and shared across calls; each setBitmap swaps in a new shader sized to the bitmap
         * it is given before drawing.
         */
        private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private ShadowGradientPainter() {
        }

        @Override
        public final void setBitmap(Bitmap bitmap) {
            // A vertical ramp that is opaque from the top down to 20% of the height, then fades
            // linearly to transparent at the bottom. For a 100 px bitmap, rows 0 to 20 are opaque
            // and alpha reaches 0 at row 100.
            Shader gradientShader = new LinearGradient(0, 0, 0, bitmap.getHeight(),
                    new int[]{0xff000000, 0xff000000, 0x00000000}, new float[]{0, 0.2f, 1},
                    Shader.TileMode.CLAMP);
            paint.setShader(gradientShader);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawPaint(paint);
        }

        @Override
        public final Bitmap.Config getConfig() {
            // ALPHA_8 stores only the alpha channel, which is all the mask uses.
            return Bitmap.Config.ALPHA_8;
        }
    }

    private static final class HorizontalGradientPainter implements BitmapPool.Reusable {

        private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private int startColor = Color.parseColor("#188FFF");
        private int endColor = Color.parseColor("#400090");

        private HorizontalGradientPainter() {
        }

        @Override
        public final void setBitmap(Bitmap bitmap) {
            // Runs left to right across the full width from startColor to endColor, so each column
            // has a single color.
            Shader gradientShader
                    = new LinearGradient(0, 0, bitmap.getWidth(), 0, startColor, endColor,
                    Shader.TileMode.CLAMP);
            paint.setShader(gradientShader);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawPaint(paint);
        }

        @Override
        public final Bitmap.Config getConfig() {
            return Bitmap.Config.ARGB_8888;
        }
    }

}
