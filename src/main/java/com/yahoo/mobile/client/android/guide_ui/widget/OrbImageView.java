/*
 * An ImageView masked to an orb shape. When the view gets a square, nonzero size, it fetches a
 * mask bitmap for that size, drawn in black from the orb path. After the image is drawn, the mask
 * is composited with DST_IN so only pixels inside the shape remain. Mask bitmaps are cached in a
 * static map keyed by size and shared by every instance.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.shape.CirclePathShape;
import com.yahoo.mobile.client.android.shape.PathCache;

/**
 * ImageView masked to the orb shape built by CirclePathShape.
 */
public class OrbImageView extends ImageView {
    private final int SELECTED_COLOR_OVERLAY = Color.argb(190, 0, 0, 0);
    private Bitmap bitmap;
    /**
     * Shared mask paint; DST_IN keeps the drawn image only where the mask is opaque.
     */
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
    private static final SparseArray<Bitmap> orbBitmaps = new SparseArray<>();
    private static PathCache orbPathFactory;
    static {
        orbPathFactory = CirclePathShape.CirclePathHolder.instance;
    }

    public OrbImageView(Context context) {
        super(context);
        init();
    }

    public OrbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Draw this view in a software layer so the mask is applied
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only care about square sizes for now
        if (w == h) {
            // Non-square sizes keep the previous mask, or none. A zero size is skipped because
            // createBitmap rejects zero dimensions.
            if (w == 0) {
                return;
            }

            bitmap = getOrbBitmapForSize(w);
        }
    }

    /**
     * The first request for a size draws the path into a new bitmap and stores it; later requests
     * from any instance return that same bitmap.
     */
    private static Bitmap getOrbBitmapForSize(int size) {
        Bitmap result = orbBitmaps.get(size);
        if (result == null) {
            Path path = orbPathFactory.getPath(size);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            // ARGB_4444 keeps an alpha channel, which is all that DST_IN reads from the mask.
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);
            canvas.drawPath(path, paint);
            orbBitmaps.put(size, result);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
