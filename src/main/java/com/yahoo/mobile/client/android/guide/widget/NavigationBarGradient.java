/*
 * Fills the view with one color that fades out toward the top. onSizeChanged builds two bitmaps:
 * an alpha-only mask holding a vertical opacity gradient, and a same-size bitmap of the solid
 * color wrapped in a BitmapShader. onDraw draws the mask through that shader, so the color appears
 * with the mask's alpha at each pixel. Until a nonzero size arrives, nothing is drawn.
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

public class NavigationBarGradient extends View {

    Bitmap gradientBitmap;
    Paint bitmapPaint;

    int barColor;

    public NavigationBarGradient(Context context) {
        super(context);
        init();
    }

    public NavigationBarGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationBarGradient(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barColor = Color.parseColor("#2E0066");

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != 0 && h != 0) {
            // Create the mask
            gradientBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
            // Goes from fully opaque at y = h to fully transparent at y = 0, so the bar color is
            // strongest at the bottom edge.
            LinearGradient linearGradient = new LinearGradient(0, h, 0, 0, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);

            Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gradientPaint.setShader(linearGradient);

            Canvas canvas = new Canvas(gradientBitmap);
            canvas.drawPaint(gradientPaint);

            // Create the solid color fill drawn through the mask
            Bitmap colorBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas colorCanvas = new Canvas(colorBitmap);
            colorCanvas.drawColor(barColor);

            // Drawing an ALPHA_8 bitmap with a shaded paint fills its coverage with the shader's
            // colors. That is how the mask becomes colored pixels.
            BitmapShader bitmapShader = new BitmapShader(colorBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(bitmapShader);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradientBitmap != null) {
            canvas.drawBitmap(gradientBitmap, 0, 0, bitmapPaint);
        }
    }
}
