/*
 * Draws two stacked gradients in a view whose height is forced to equal its width: a three-stop
 * radial gradient centred at the bottom-left corner and a two-stop linear gradient rising from the
 * bottom edge. onMeasure passes the width spec through RatioMeasurer with ratio 1.0 to get an
 * exact height spec. onSizeChanged builds the shaders for the resulting size, and onDraw paints
 * radial then linear over the whole canvas.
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

public class MainGradientSquare extends View {

    RatioMeasurer ratioMeasurer;
    Paint radialPaint;
    Paint linearPaint;

    int radialColorStart;
    int radialColorMid;
    int radialColorEnd;

    int linearColorStart;
    int linearColorEnd;

    public MainGradientSquare(Context context) {
        super(context);
        init();
    }

    public MainGradientSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainGradientSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A ratio of 1.0 makes the height equal the width, giving a square.
        ratioMeasurer = new RatioMeasurer(1.0f);

        radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        radialColorStart = Color.parseColor("#b36d00f6");
        radialColorMid = Color.parseColor("#66188fff");
        radialColorEnd = Color.parseColor("#00400090");

        linearColorStart = Color.parseColor("#b32e0066");
        linearColorEnd = Color.parseColor("#00BB7DEC");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        RatioMeasurer.Measurer measurer = ratioMeasurer.measure(widthMeasureSpec);
        // The height spec handed to super is EXACTLY the width spec's size. A width spec of 360 px
        // yields an exact height of 360, whatever height the parent offered.
        super.onMeasure(measurer.originalSpec, measurer.adjustedSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != 0 && w != 0) {
            // The radius is 92% of the height; for a 360 px square that is 331 px, since 331.2 is
            // truncated.
            RadialGradient radialGradient = new RadialGradient(0, h, (int)(h*.92f), new int[]{radialColorStart, radialColorMid, radialColorEnd}, new float[] {0f, .35f, 1f}, Shader.TileMode.CLAMP);
            radialPaint.setShader(radialGradient);

            // The color change is confined to the bottom quarter: for h = 360 it runs from y = 360
            // to y = 270, with the end color clamped above.
            LinearGradient linearGradient = new LinearGradient(0,h,0,0, new int[]{linearColorStart, linearColorEnd}, new float[]{0f, .25f}, Shader.TileMode.CLAMP);
            linearPaint.setShader(linearGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radialPaint != null && linearPaint != null) {
            canvas.drawPaint(radialPaint);
            canvas.drawPaint(linearPaint);
        }
    }
}
