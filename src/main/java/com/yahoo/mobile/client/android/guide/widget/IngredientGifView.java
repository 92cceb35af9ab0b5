/*
 * An ImageView clipped to an orb-shaped outline, with a checked state that darkens the image and
 * centres a check icon on it. When the view is square and nonzero, onSizeChanged builds the
 * outline path at that size, paints it into a mask bitmap and loads the check bitmap. onDraw then
 * draws the image, then the overlay and icon when checked, and last the mask with DST_IN so only
 * pixels inside the outline remain.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.fuji.paths.OrbPathFactory;
import com.yahoo.mobile.client.android.guide.R;

public class IngredientGifView extends ImageView implements Checkable {

    private Path outlinePath;
    private Paint maskPaint;
    private Bitmap maskBitmap;

    private Bitmap checkBitmap;
    private int checkTop;
    private int checkLeft;

    private OrbPathFactory pathFactory;

    /**
     * Black at alpha 190 of 255, drawn over the whole image while checked.
     */
    private final int overlayColor = Color.argb(190, 0, 0, 0);

    private boolean checked = false;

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
        // A software layer gives the view its own offscreen buffer, so DST_IN removes this view's
        // pixels rather than those of whatever is behind it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        pathFactory = OrbPathFactory.buildPath();

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps destination pixels only where the source, here the mask, has alpha, scaled
        // by that alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }

    @Override
    public boolean isOpaque() {
        // Reporting non-opaque tells the framework that areas outside the outline are see-through,
        // so content behind the view must still be drawn.
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The mask is built only for square, nonzero sizes because the path is created from a
        // single side length. Other sizes clear outlinePath but keep any earlier mask and check
        // bitmaps.
        if (w == h && w != 0) {
            outlinePath = pathFactory.getPath(w);

            Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outlinePaint.setColor(Color.BLACK);

            maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(maskBitmap);
            canvas.drawPath(outlinePath, outlinePaint);

            BitmapDrawable bitmapDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.mood_check);
            checkBitmap = bitmapDrawable.getBitmap();

            int checkBitmapHeight = checkBitmap.getHeight();
            int checkBitmapWidth = checkBitmap.getWidth();

            // Centres the icon: for a 120 px view and a 48 px icon, both offsets are 36.
            checkTop = (h - checkBitmapHeight) / 2;
            checkLeft = (w - checkBitmapWidth) / 2;
        } else {
            outlinePath = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay and icon are drawn before the mask so they are clipped to the outline as
        // well.
        if (checked) {
            canvas.drawColor(overlayColor);
            if (checkBitmap != null) {
                canvas.drawBitmap(checkBitmap, checkLeft, checkTop, null);
            }
        }
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
    }

    /**
     * Always invalidates, even when the value is unchanged.
     */
    @Override
    public void setChecked(boolean pChecked) {
        this.checked = pChecked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        this.checked = !this.checked;
        invalidate();
    }
}
