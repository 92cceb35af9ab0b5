/*
 * Draws a row of service logos into an offscreen bitmap and copies it to the screen in onDraw.
 * init takes GuideCore and a CompositeSubscription from the activity's component. setServices
 * sorts the given service strings, asks GuideCore for each logo URL, drops duplicates and, on the
 * main thread, replaces the URL list, clears the bitmap and starts loading. loadLogos asks Glide
 * for each logo that fits the width and paints each one into the bitmap as it arrives.
 * onSizeChanged also reallocates the bitmap and reloads.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.ActivityComponent;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class ServicesView extends View {

    /**
     * Taken from the activity component; this view adds to it but never unsubscribes it.
     */
    private CompositeSubscription subscriptions;
    private GuideCore guideCore;

    int logoWidth;
    int logoHeight;
    int spacing;

    /**
     * Backing bitmap the size of the view. Logos are drawn into it asynchronously, and onDraw
     * copies it to the canvas.
     */
    Bitmap servicesBitmap;

    /**
     * Logo URLs in display order, filled by the subscriber in setServices.
     */
    private List<String> services = new ArrayList<>();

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
        // The cast throws ClassCastException if the view's activity is not a BaseActivity.
        ActivityComponent component = ((BaseActivity) ContextUtils.getActivity(this)).getActivityComponent();
        guideCore = component.guideCore();
        subscriptions = component.compositeSubscription();

        logoHeight = getContext().getResources().getDimensionPixelSize(R.dimen.service_logo_height_small);
        logoWidth = getContext().getResources().getDimensionPixelSize(R.dimen.service_logo_width_small);
        spacing = getContext().getResources().getDimensionPixelSize(R.dimen.service_spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (servicesBitmap != null) {
            canvas.drawBitmap(servicesBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one logo plus vertical padding. The parent's height mode is kept but its size
        // is replaced, and the width takes the parent's size as-is. With an UNSPECIFIED width spec
        // that size may be 0, and then onSizeChanged creates no bitmap.
        int height = logoHeight + getPaddingBottom() + getPaddingTop();
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (h != 0 && w != 0) {
            // Each size change gets a fresh blank bitmap, so logos drawn for the old size are
            // dropped and loaded again.
            servicesBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            loadLogos();
        }
    }

    public void setServices(List<String> services) {
        Subscription subscription = rx.Observable.from(services)
                .toSortedList(new Func2<String, String, Integer>() { // sort services such that subscriptions come first
                    public Integer call(String s, String s2) {
                        // The type is the text after the first colon, so "a:subscription" gives
                        // "subscription". With no colon, indexOf returns -1 and the whole string
                        // is used.
                        String s1Type = s.substring(s.indexOf(":") + 1);
                        String s2Type = s2.substring(s2.indexOf(":") + 1);

                        // Services of type subscription sort before all others; every other pair
                        // compares equal.
                        if ("subscription".equals(s1Type)) {
                            if ("subscription".equals(s2Type)) {
                                return 0;
                            } else {
                                return -1;
                            }
                        } else if ("subscription".equals(s2Type)) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                })
                .flatMap(new Func1<List<String>, rx.Observable<String>>() {
                    @Override
                    public rx.Observable<String> call(List<String> strings) {
                        // Flattens the sorted list back into single items so each service can be
                        // looked up on its own.
                        return rx.Observable.from(strings);
                    }
                })
                .flatMap(new Func1<String, rx.Observable<? extends String>>() {
                    // flatMap merges lookups as they complete, so if getServiceLogoUrl finishes
                    // asynchronously the URL order can differ from the sorted order. The distinct
                    // step that follows removes repeated URLs.
                    public rx.Observable<? extends String> call(String service) {
                        return guideCore.getServiceLogoUrl(service);
                    }
                })
                .distinct()
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> services) {
                        // The list is replaced in place, so loadLogos sees the new URLs.
                        ServicesView.this.services.clear();
                        ServicesView.this.services.addAll(services);
                        if (servicesBitmap != null) {
                            // A new blank bitmap of the same size discards logos from the previous
                            // list before the new ones load.
                            servicesBitmap = Bitmap.createBitmap(servicesBitmap.getWidth(), servicesBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        }
                        // Layout is requested again because onMeasure depends on the logo height.
                        // loadLogos then starts loading into the new bitmap.
                        requestLayout();
                        invalidate();
                        loadLogos();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed lookup keeps the logos already shown.
                    }
                });
        // Adding the subscription to the shared composite lets its owner cancel the pending
        // lookup.
        subscriptions.add(subscription);
    }

    private void loadLogos() {
        if (servicesBitmap != null) {
            // Each callback draws into the bitmap that was current when its load started. Once the
            // field is replaced, late logos land in the discarded bitmap, not the new one.
            final Bitmap target = servicesBitmap;
            int numServices = services.size();
            int maxWidth = getWidth();
            // pos is the right edge of logo i. For width 300, logoWidth 80 and spacing 20, pos
            // runs 80, 180, 280, so logos 0, 1 and 2 are loaded.
            int pos = logoWidth;
            // pos is the right edge of logo i. For width 300, logoWidth 80 and spacing 20, pos
            // runs 80, 180, 280, so logos 0, 1 and 2 are loaded.
            for (int i = 0; i < numServices && pos <= maxWidth; i++, pos += logoWidth + spacing) {
                final int position = i;
                // When the activity is finishing, the loop returns and the remaining logos are not
                // requested.
                Activity activity = ContextUtils.getActivity(this);
                if (activity.isFinishing()) return;

                Glide.with(activity)
                        .load(services.get(i))
                        .asBitmap()
                        .override(logoWidth, logoHeight)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>(logoWidth, logoHeight) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The x offset is position times (logoWidth + spacing). With
                                // logoWidth 80 and spacing 20, logo 2 is drawn at x = 200.
                                int offset = position * logoWidth + position * spacing;
                                Canvas canvas = new Canvas(target);
                                canvas.drawBitmap(resource, offset, 0f, null);
                                // Invalidating makes onDraw copy the updated bitmap to the screen.
                                invalidate();
                            }
                        });
            }
        }
    }
}
