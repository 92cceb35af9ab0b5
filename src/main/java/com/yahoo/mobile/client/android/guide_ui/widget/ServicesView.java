/*
 * Renders a row of service logos, loaded asynchronously by Glide, into one offscreen bitmap that
 * onDraw copies to the screen. The bitmap is created when the view gets a nonzero size and is
 * replaced with a blank one of the same size whenever the logo list changes. Either event starts
 * loading the logos that fit across the width. Each finished load paints its logo into its slot
 * and invalidates the view.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yahoo.mobile.client.android.guide_ui.R;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public class ServicesView extends View {

    /**
     * Offscreen canvas the logos are painted into; it stays null until the view has a nonzero
     * size.
     */
    Bitmap bitmap;
    int serviceWidth;
    int serviceHeight;
    int serviceSpacing;

    private List<String> logoList = new ArrayList<>();


    public ServicesView(Context context) {
        super(context);
        init(context, null);
    }

    public ServicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ServicesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        serviceHeight = context.getResources().getDimensionPixelSize(R.dimen.service_logo_height_small);
        serviceWidth = context.getResources().getDimensionPixelSize(R.dimen.service_logo_width_small);
        serviceSpacing = context.getResources().getDimensionPixelSize(R.dimen.service_spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap!=null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = serviceHeight + getPaddingBottom() + getPaddingTop();
        // The measured height is always the logo height plus vertical padding, whatever the
        // parent's mode. The width is whatever size the parent gave.
        int vDimension = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(vDimension));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h!=0&&w!=0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            loadImages();
        }
    }

    public void setServiceLogos(List<String> logos) {
        logoList.clear();
        logoList.addAll(logos);
        // A fresh blank bitmap drops the old logos. Loads still in flight draw into the bitmap
        // they captured, which is no longer shown.
        if (bitmap!=null) {
            bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        requestLayout();
        invalidate();
        loadImages();
    }

    private void loadImages() {

        if (bitmap==null) {
            return;
        }

        // Captured so each callback draws into the bitmap that was current when its load was
        // requested.
        final Bitmap target = bitmap;
        int count = logoList.size();
        int width = getWidth();
        // totalWidth is the right edge of the current logo. With logos 50 wide, spacing 10 and a
        // 170 px view, edges 50, 110 and 170 fit, so three logos load.
        int totalWidth = serviceWidth;

        // Only load as many logos as fit into the view's width
        for (int i = 0; (i < count) && (totalWidth <= width); i++) {
            Activity activity = ContextUtils.getActivityFromView(ServicesView.this);
            // Loading stops once the activity is finishing, leaving the remaining logos unloaded.
            if (activity.isFinishing()) {
                return;
            }

            final int finalI = i;

            Glide.with(activity).load(logoList.get(i)).asBitmap().override(serviceWidth, serviceHeight).fitCenter().into(new SimpleTarget(serviceWidth, serviceHeight) {
                @Override
                public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    Bitmap image = (Bitmap)resource;
                    Canvas canvas = new Canvas(target);
                    // Slot i starts at i times the logo width plus spacing: with width 50 and
                    // spacing 10, slots start at 0, 60 and 120.
                    int left = finalI * serviceWidth + finalI * serviceSpacing;
                    canvas.drawBitmap(image, left, 0.0F, null);
                    // The shared bitmap was changed outside onDraw, so the view must be redrawn to
                    // show the logo.
                    invalidate();
                }
            });


            totalWidth += (serviceWidth + serviceSpacing);
        }
    }

}
