/*
 * Drives the activity's title text while the user swipes a ViewPager. Each scroll callback fades
 * the title out toward the middle of the swipe and back in, and shows the cached title of the page
 * the swipe is heading for. Titles for the current page and its two neighbours load asynchronously
 * from the adapter's fragments and are cached in titles. Each load is tracked in pendingLoads and
 * in the shared CompositeSubscription until it ends. Selecting a page trims the cache to that page
 * and its neighbours.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.detail.loader.NewProfileFilter.TitleMapper;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Updates the activity title while paging and caches the titles of nearby pages
 */
public final class PageTitleListener implements ViewPager.OnPageChangeListener {

    /**
     * Loaded titles keyed by page index; pendingLoads holds the in-flight subscription per index,
     * so a page is not loaded twice at once.
     */
    final SparseArray<String> titles = new SparseArray<>();
    final SparseArray<Subscription> pendingLoads = new SparseArray<>();

    private final BaseGuideActivity activity;
    private final ViewPager pager;
    MoviePagerAdapter adapter;
    final CompositeSubscription subscriptions;

    private TextView titleView;

    public PageTitleListener(BaseGuideActivity activity, ViewPager pager,
                       MoviePagerAdapter adapter,
                       CompositeSubscription subscriptions) {
        this.activity = activity;
        this.pager = pager;
        this.adapter = adapter;
        this.subscriptions = subscriptions;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Resolve the title view lazily
        if (titleView == null) {
            // The title view may not exist yet; until the activity returns one, scroll events
            // neither prefetch nor change anything.
            titleView = activity.findTitleView();

            // Do absolutely nothing, while we are waiting
            if (titleView == null) {
                return;
            }
        }

        prefetchTitles(position);

        // Default to the logical target value
        int target = positionOffset > 0.5 ? position + 1 : position;

        // Fade the title out towards the middle of the swipe and back in
        float offset = pager.getCurrentItem() <= position ?
                1f - positionOffset : positionOffset;
        // Turns the swipe distance into a V-shaped alpha: 2*offset-1 above 0.5, otherwise
        // 1-2*offset. An offset of 0.75 gives 0.5, and 0.5 gives 0, fully hidden mid-swipe.
        offset = offset > 0.5 ?
                1f - (1f - offset) / 0.5f :
                1f - offset / 0.5f;
        titleView.setAlpha(offset);

        // Provide a default value while we wait
        String title = titles.indexOfKey(target) >= 0 ?
                titles.get(target) : "";

        // Past offset 0.5 the target is position + 1, so position 3 at 0.6 shows page 4's title,
        // or an empty string until a load stores it and a later scroll reads it.
        titleView.setText(title);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Do nothing.
    }

    @Override
    public final void onPageSelected(int state) {
        // Conservatively release non-essential data
        for (int i = titles.size() - 1; i >= 0; i--) {
            int key = titles.keyAt(i);
            // Only the selected page and its neighbours are kept; with state 5, keys below 4 or
            // above 6 are dropped.
            if (key < state - 1 || key > state + 1) {
                titles.remove(key);
            }
        }
    }

    final void prefetchTitles(int position) {
        // Load the titles of the current page and its neighbours
        for (int i = position - 1; i <= position + 1; i++) {
            // Negative indices, titles already cached and loads still pending are skipped.
            if (titles.get(i) != null || i < 0 || pendingLoads.get(i) != null) {
                continue;
            }
            final int index = i;
            Subscription subscription = Observable.fromCallable(
                    new Callable<DetailFragment>() {
                        @Override
                        public DetailFragment call() throws Exception {
                            return adapter.getFragment(index);
                        }
                    })
                    .flatMap(new Func1<DetailFragment, Observable<String>>() {
                        @Override
                        public Observable<String> call(DetailFragment fragment) {
                            // A missing fragment becomes an error, so retry(5) resubscribes and
                            // asks the adapter again up to five more times.
                            if (fragment == null) {
                                // Immediately break and retry
                                return Observable.error(
                                        new RuntimeException("Fragment not attached"));
                            }
                            // Only the first detail emitted is mapped to a title, so the load
                            // completes after one value.
                            return fragment.component.model.getDetail()
                                    .take(1)
                                    .map(new TitleMapper(fragment.component));
                        }
                    })
                    .retry(5)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public final void onNext(String title) {
                            titles.put(index, title);
                        }

                        @Override
                        public final void onCompleted() {
                            // Both terminal paths drop the load from pendingLoads and the shared
                            // subscriptions, so a later scroll can request that page again if no
                            // title was stored.
                            subscriptions.remove(pendingLoads.get(index));
                            pendingLoads.remove(index);
                        }

                        @Override
                        public final void onError(Throwable e) {
                            subscriptions.remove(pendingLoads.get(index));
                            pendingLoads.remove(index);
                        }
                    });
            pendingLoads.put(i, subscription);
            subscriptions.add(subscription);
        }
    }
}
