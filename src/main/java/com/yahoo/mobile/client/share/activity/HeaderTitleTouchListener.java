/*
 * Switches the header title between the highlighted style on press and the normal style on
 * release, copying text colour and shadow from that style resource.
 */
package com.yahoo.mobile.client.share.activity;

import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yahoo.mobile.client.android.libs.yapps.R;

class HeaderTitleTouchListener implements View.OnTouchListener {
    BaseSharedActivity activity;
    TextView titleView;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            int style = event.getAction()==MotionEvent.ACTION_DOWN ? R.style.NavHeaderTitleHighlightedStyle : R.style.NavHeaderTitleStyle;
            // Index order follows this array: 0 text colour, 1 shadow colour, 2 dx, 3 dy, 4
            // radius.
            TypedArray array = activity.obtainStyledAttributes(style, new int[]{android.R.attr.textColor, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius});
            titleView.setTextColor(array.getColor(0, android.R.color.primary_text_dark));
            // setShadowLayer takes radius, dx, dy, colour, hence indices 4, 2, 3, 1.
            titleView.setShadowLayer(array.getFloat(4, 0), array.getFloat(2, 0), array.getFloat(3, 0), array.getColor(1, android.R.color.black));
            array.recycle();
        }
        // Returns false so the touch still reaches any click listener.
        return false;
    }
}
