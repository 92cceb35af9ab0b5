/*
 * Draws a translucent horizontal gradient band behind each line of text. The line rectangles are
 * rebuilt from the text layout whenever the text, size or appearance changes and again at every
 * draw. onDraw paints them before the text so the glyphs stay on top. The gradient shader is built
 * from the view width in onSizeChanged.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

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

    private ArrayList<Rect> rects;
    Paint paint;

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

        // Lines are spaced 1.15 times their normal height, and each band covers only part of that
        // height (see updateLineRects).
        setLineSpacing(0, 1.15f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(100);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w!=0 && h!=0) {
            // The gradient spans x 0 to the view width, so it is rebuilt whenever the width
            // changes; zero sizes are skipped.
            paint.setShader(new LinearGradient(0, 0, w, 0, 0x66D6FF15, 0x660074B2, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateLineRects();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        updateLineRects();
    }

    @Override
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);
        updateLineRects();
    }

    private void updateLineRects() {

        // getLineCount is 0 while there is no layout yet, so the loop below then builds no
        // rectangles and getLayout is never dereferenced.
        int lines = getLineCount();

        if (rects == null) {
            rects = new ArrayList<>();
        } else {
            rects.clear();
        }

        Layout layout = getLayout();

        int offset = getPaddingRight();

        // This 0.8f is the descent of the line. This basically forces the rectangle to take up only a
        // portion of the total line height.
        float lineDescentFactor = 0.8f;


        for (int i = 0; i < lines; i++) {

            // Each band spans the line's left edge to its right edge plus the right padding. It
            // runs from the line top down to the baseline plus 80% of the descent: baseline 40 and
            // descent 10 give bottom 48.
            Rect rect = new Rect(
                    (int) layout.getLineLeft(i),                      // left
                    layout.getLineTop(i),                             // top
                    (int) layout.getLineRight(i) + offset,            // right
                    layout.getLineBaseline(i)
                            + (int) (layout.getLineDescent(i) * lineDescentFactor));  // bottom
            rects.add(rect);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The bands are rebuilt here too, so they follow any layout change not caught by the hooks
        // above.
        updateLineRects();
        if (rects!=null) {
            for (Rect rect : rects) {
                canvas.drawRect(rect, paint);
            }
        }

        super.onDraw(canvas);
    }
}
