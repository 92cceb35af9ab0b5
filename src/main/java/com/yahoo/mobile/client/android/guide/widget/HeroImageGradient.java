/*
 * Fills the view with two stacked gradients: a three-stop radial gradient centred on the
 * bottom-left corner, then a two-stop linear gradient rising from the bottom edge. Colors and
 * paints are set once in init. Shaders are built in onSizeChanged because their geometry depends
 * on the size, so until a nonzero size arrives the paints have no shader.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class HeroImageGradient extends View {

    Paint radialPaint;
    Paint linearPaint;

    int radialColorStart;
    int radialColorMid;
    int radialColorEnd;

    int linearColorStart;
    int linearColorEnd;

    public HeroImageGradient(Context context) {
        super(context);
        init();
    }

    public HeroImageGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeroImageGradient(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        radialColorStart = Color.parseColor("#a36d00f6");
        radialColorMid = Color.parseColor("#46188fff");
        radialColorEnd = Color.parseColor("#00400090");

        linearColorStart = Color.parseColor("#b32e0066");
        linearColorEnd = Color.parseColor("#00BB7DEC");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != 0 && w != 0) {
            // The radius is 92% of the height, so for h = 500 it reaches 460 px from the
            // bottom-left corner. The middle stop sits at 35% of that radius, and CLAMP holds the
            // last color beyond the radius.
            RadialGradient radialGradient = new RadialGradient(0, h, (int)(h*.92f), new int[]{radialColorStart, radialColorMid, radialColorEnd}, new float[] {0f, .35f, 1f}, Shader.TileMode.CLAMP);
            radialPaint.setShader(radialGradient);

            // The gradient runs from y = h to y = 0 with stops at 0 and 0.25, so the whole change
            // happens in the bottom quarter. For h = 400 that is between y = 400 and y = 300, with
            // the end color clamped above.
            LinearGradient linearGradient = new LinearGradient(0,h,0,0, new int[]{linearColorStart, linearColorEnd}, new float[]{0f, .25f}, Shader.TileMode.CLAMP);
            linearPaint.setShader(linearGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radialPaint != null && linearPaint != null) {
            // Radial first, then linear, so the linear layer is composited over the radial one.
            canvas.drawPaint(radialPaint);
            canvas.drawPaint(linearPaint);
        }
    }
}
