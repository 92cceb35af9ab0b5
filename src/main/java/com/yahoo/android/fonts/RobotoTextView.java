package com.yahoo.android.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that takes its Roboto typeface from the robotoStyle attribute.
 */
public class RobotoTextView extends TextView {

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RobotoTextViewHelper.applyStyle(this, attrs);
    }
}
