/*
 * Mirrors touch input and page changes onto one partner ViewPager. Every touch event is passed to
 * the partner first and then handled here. setCurrentItem moves the partner before this pager. A
 * listener registered on the partner moves this pager whenever the partner selects a page on its
 * own. Attach or detach the partner with setViewPagerToSynchonize.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SynchronizingViewPager extends ViewPager {

    ViewPager mSynchronizedPager;
    /**
     * Registered only on the current partner. It turns the partner's page selections into
     * setCurrentItem calls on this pager.
     */
    private OnPageChangeListener mPageListener = new OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            SynchronizingViewPager.this.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public SynchronizingViewPager(Context context) {
        super(context);
    }

    public SynchronizingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSynchronizedPager != null) {
            // The partner's return value is ignored. Only this pager's own result decides whether
            // the gesture is intercepted.
            mSynchronizedPager.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSynchronizedPager != null) {
            mSynchronizedPager.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setViewPagerToSynchonize(ViewPager pager) {
        // Unhooks the listener from the old partner, so it can no longer drive this pager after
        // being replaced or cleared with null.
        if (mSynchronizedPager != null) {
            mSynchronizedPager.removeOnPageChangeListener(mPageListener);
        }
        mSynchronizedPager = pager;
        if (mSynchronizedPager != null) {
            mSynchronizedPager.addOnPageChangeListener(mPageListener);
        }
    }

    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        // The partner is moved first with the same smoothScroll flag, then this pager.
        if (mSynchronizedPager != null) {
            mSynchronizedPager.setCurrentItem(item, smoothScroll);
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mSynchronizedPager != null) {
            mSynchronizedPager.setCurrentItem(item);
        }
        super.setCurrentItem(item);
    }
}
