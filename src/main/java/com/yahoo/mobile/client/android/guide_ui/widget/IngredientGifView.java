/*
 * An ImageView clipped to a circle. When the view gets a square, nonzero size, it paints an opaque
 * circle into a mask bitmap. After the image is drawn, the mask is composited with DST_IN, which
 * keeps image pixels only where the mask is opaque.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IngredientGifView extends ImageView {

    private Bitmap bitmap;
    private Paint maskPaint;

    public IngredientGifView(Context context) {
        super(context);
        init();
    }

    public IngredientGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IngredientGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Draw this view in a software layer so the mask is applied
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // The paint to draw the mask
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn image only under the mask's opaque pixels, which makes
        // the area outside the circle transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public boolean isOpaque() {
        // Reported as not opaque because the masked corners are transparent.
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only care about square sizes for now
        if (w == h) {
            // Non-square sizes keep whatever mask already existed, or none.
            if (w == 0) {
                return;
            }

            // The paint for the mask
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);

            // Create circle mask
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            // For a 100 px square: centre (50, 50) and radius 50, so the circle touches all four
            // edges.
            canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            //Draw the mask
            canvas.drawBitmap(bitmap, 0, 0, maskPaint);
        }
    }
}
