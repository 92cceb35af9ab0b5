/*
 * Holds a uri, an index and an extras map that factories in this package read straight from the
 * fields, and builds two objects from them. One is an image selector tied to a window manager. The
 * other is a page-change listener that, when a page is selected, subscribes that page's season
 * fragment. The fields are final and set once, so each factory supplies exactly the constructor's
 * arguments.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.season.SeasonListFragment;
import com.yahoo.mobile.client.android.guide.season.SeasonEndAction;
import com.yahoo.mobile.client.android.guide.season.SeasonPagerAdapter;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;

import java.util.Map;

public class AppModule {
    final Uri uri;
    final int index;
    final Map<String, Object> extras;

    public AppModule(Uri uri, int index, Map<String, Object> extras) {
        this.uri = uri;
        this.index = index;
        this.extras = extras;
    }

    /**
     * Static, so a caller needs no module instance; each call makes a new closest-wide selector
     * for the given window manager.
     */
    static ImageSelector provideManager(WindowManager manager) {
        return new ImageSelector.ClosestWideSelector(manager);
    }

    /**
     * The returned listener looks in adapter.fragments only when a page is selected, so
     * fragments added later are still found.
     */
    ViewPager.OnPageChangeListener providePageChangeListener(final SeasonPagerAdapter adapter) {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float offset, int offsetPixels) {}

            // Subscribes the fragment of the newly selected page, if it exists yet.
            @Override
            public final void onPageSelected(int position) {
                SeasonListFragment fragment = adapter.fragments.get(position);
                if (fragment != null) {
                    // Each selection calls subscribe again with a new action, so selecting the
                    // same page twice asks the subject to subscribe twice.
                    fragment.seasonSubject.subscribe(new SeasonEndAction(fragment));
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {}
        };
    }

}
