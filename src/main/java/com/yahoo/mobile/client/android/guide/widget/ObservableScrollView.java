/*
 * A ScrollView that reports its vertical scroll offset to at most one listener whenever the scroll
 * position changes. Setting a new listener replaces the old one, and null turns reporting off.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new vertical offset t is forwarded; the horizontal and previous positions
            // are dropped.
            scrollListener.onScrolled(this, t);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        public void onScrolled(ObservableScrollView scrollView, int scrollPosition);
    }
}
