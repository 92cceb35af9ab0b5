/*
 * Cross-fades an action bar background between a solid translucent scrim and the inherited
 * horizontal color gradient as a RecyclerView scrolls. Both looks are drawn through the parent's
 * alpha-only shadow bitmap, used as a mask. The scrim goes through scrimPaint, whose shader wraps
 * a pooled solid bitmap, and the gradient goes through the parent's paint. The listener from
 * getOnScrollListener sets the two paints to alphas that always add up to 255 and then
 * invalidates, and onDraw skips whichever layer is fully transparent. The scrim bitmap is acquired
 * and released from the pool at the same points as the parent's bitmaps.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.yahoo.mobile.client.android.guide.support.BitmapPool;

public class ActionBarCrossFadeGradient extends ActionBarGradient {

    /**
     * Static, so every instance hands the pool the same painter object for both acquire and
     * release of the scrim.
     */
    private static SolidScrimPainter scrimPainter = new SolidScrimPainter();

    private Bitmap scrimBitmap;
    private Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ScrollFadeListener scrollListener;

    public ActionBarCrossFadeGradient(Context context) {
        super(context);
        init();
    }

    public ActionBarCrossFadeGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionBarCrossFadeGradient(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        bitmapPool = BitmapPool.getInstance(Glide.get(getContext()));

        // This init runs after the parent's init, so the gradient starts invisible while
        // scrimPaint keeps its default alpha of 255; before any scroll the view shows only the
        // scrim.
        paint.setAlpha(0);

        scrollListener = new ScrollFadeListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrimBitmap != null) {
            // The parent's onAttachedToWindow calls onSizeChanged, which dispatches to the
            // override below, so a re-attached view acquires a new scrim after this release.
            bitmapPool.release(scrimPainter, scrimBitmap.getWidth(), scrimBitmap.getHeight());
            scrimBitmap = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }

        // Runs after super.onSizeChanged has sized the shadow mask. A new scrim is fetched only on
        // first use or when the size changes, and the old one is released first. The shader is
        // rebuilt because it wraps this specific bitmap.
        if (scrimBitmap == null || scrimBitmap.getWidth() != w || scrimBitmap.getHeight() != h) {
            if (scrimBitmap != null) {
                bitmapPool.release(scrimPainter, scrimBitmap.getWidth(), scrimBitmap.getHeight());
            }

            scrimBitmap = bitmapPool.acquire(scrimPainter, w, h);
            BitmapShader scrimShader = new BitmapShader(scrimBitmap,Shader. TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            scrimPaint.setShader(scrimShader);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int alpha = scrimPaint.getAlpha();

        // shadowBitmap is alpha-only, so drawing it with a shader paint fills its opaque area with
        // the scrim; this layer is skipped once the scrim has faded out completely.
        if (shadowBitmap != null && alpha != 0) {
            canvas.drawBitmap(shadowBitmap, 0, 0, scrimPaint);
        }
        // super.onDraw draws the same mask with the gradient paint; it is skipped when the scrim
        // is fully opaque, which is exactly when the gradient alpha is 0.
        if (shadowBitmap != null && alpha != 255) {
            super.onDraw(canvas);
        }
    }

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    private final class ScrollFadeListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int alpha;

            // Precondition: the RecyclerView must use a LinearLayoutManager or a subclass of it,
            // otherwise this cast throws.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            // Whenever the first visible item is past the first one, the gradient is shown fully opaque.
            if (manager.findFirstVisibleItemPosition() > 0) {
                alpha = 255;
            } else {
                View firstItem = manager.findViewByPosition(0);
                if (firstItem == null || firstItem.getHeight() == 0) {
                    // first item is absent or has no height to scale against
                    return;
                }
                // The fraction of the first item scrolled above the top, scaled to 0..255. For
                // example, a height of 400 with the top at -100 gives 100 * 255 / 400 = 63.75,
                // which truncates to 63.
                alpha = (int) ((-firstItem.getTop()) * 255f / firstItem
                        .getHeight());
            }
            // Clamps values the formula can push out of range; for example, a positive top gives a
            // negative value, which becomes 0.
            alpha = Math.min(255, Math.max(0, alpha));

            paint.setAlpha(alpha);
            // The complementary value keeps the two layers summing to full opacity at every scroll
            // position.
            scrimPaint.setAlpha(255 - alpha);

            invalidate();
        }
    }

    /**
     * Fills the whole bitmap with one translucent black; ARGB_8888 keeps that color for the
     * shader.
     */
    private static final class SolidScrimPainter implements BitmapPool.Reusable {

        private int color = 0x99000000;

        private SolidScrimPainter() {
        }

        @Override
        public final void setBitmap(Bitmap bitmap) {
            Canvas canvas = new Canvas(bitmap);

            canvas.drawColor(color);
        }

        @Override
        public final Bitmap.Config getConfig() {
            return Bitmap.Config.ARGB_8888;
        }
    }

}
