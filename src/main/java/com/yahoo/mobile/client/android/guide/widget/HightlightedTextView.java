/*
 * A TextView that paints a bar behind each line of text, tinted by a horizontal gradient across
 * the view's width at reduced alpha. Line rectangles come from the text Layout. They are rebuilt
 * when the text, size or appearance changes, and again at the start of every draw. The shader is
 * rebuilt when the size changes.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class HightlightedTextView extends TextView {

    Paint highlightPaint;

    /**
     * One rect per laid-out line. The list is cleared and refilled on each rebuild rather than
     * reallocated.
     */
    private ArrayList<Rect> lineRects;

    public HightlightedTextView(Context context) {
        super(context);
        init();
    }

    public HightlightedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HightlightedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Line height is multiplied by 1.15 with no extra fixed spacing.
        setLineSpacing(0, 1.15f);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 100 of 255 applies to everything this paint draws, including the shader's colors
        // set later.
        highlightPaint.setAlpha(100);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != 0 && h != 0) {
            // The gradient spans x = 0 to x = w, so its two colors line up with the view's left
            // and right edges.
            Shader shader = new LinearGradient(0f, 0f, w, 0f, 0x66d6ff15, 0x660074b2, Shader.TileMode.CLAMP);
            highlightPaint.setShader(shader);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        computeLineRects();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        computeLineRects();
    }

    @Override
    public void setTextAppearance(int resid) {
        super.setTextAppearance(resid);
        computeLineRects();
    }

    private void computeLineRects() {
        // A line count of 0 leaves the list empty, so nothing is highlighted.
        int lineCount = getLineCount();

        if (lineRects == null) {
            lineRects = new ArrayList<>();
        } else {
            lineRects.clear();
        }

        Layout layout = getLayout();
        int paddingRight = getPaddingRight();
        for (int i=0; i<lineCount; i++) {
            // Each rect runs from the line's left edge to its right edge plus the right padding.
            // Vertically it runs from the line top to 80% of the descent below the baseline, so
            // the bar stops short of the line below.
            Rect rect = new Rect((int)layout.getLineLeft(i), layout.getLineTop(i), (int)layout.getLineRight(i) + paddingRight,
                    layout.getLineBaseline(i) + (int)(layout.getLineDescent(i) * .8f));
            lineRects.add(rect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputing here keeps the rects in step with the current layout even if it changed
        // without going through the hooks above.
        computeLineRects();
        if (lineRects != null) {
            for (Rect rect: lineRects) {
                canvas.drawRect(rect, highlightPaint);
            }
        }
        // Calling super after the bars puts the text on top of them.
        super.onDraw(canvas);
    }
}
