/*
 * Builds the detail pager screen. It inflates the pager layout into the activity's content area
 * and creates the title listener. It then registers that listener and the cached video presenter
 * as page-change listeners. The adapter field starts null and is later replaced from outside,
 * together with the listener's adapter.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.state.PagerVideoPresenter;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;

import rx.subscriptions.CompositeSubscription;

public final class PagerView {

    public final ViewPager viewPager;
    final FragmentManager fragmentManager;
    final PageTitleListener controller;
    public MoviePagerAdapter adapter;

    public PagerView(final FragmentManager fragmentManager, final BaseGuideActivity activity, final VideoPresenterCache moduleFactory, final CompositeSubscription subscriptions) {
        this.fragmentManager = fragmentManager;

        LayoutInflater layoutInflater;
        layoutInflater = LayoutInflater.from(activity);
        final View content;
        // With attachToRoot set to true, inflate returns the content container rather than the
        // inflated layout, so the ViewPager is looked up inside that container.
        content = layoutInflater.inflate(R.layout.module_feed, (ViewGroup) activity.findViewById(R.id.content), true);
        viewPager = (ViewPager) content.findViewById(R.id.viewpager);
        controller = new PageTitleListener(activity, viewPager, adapter, subscriptions);
        // adapter is still null here, so the pager shows no pages until an adapter is installed.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener((PagerVideoPresenter) moduleFactory.getOrCreatePresenter(activity));
        viewPager.addOnPageChangeListener(controller);
    }

}
