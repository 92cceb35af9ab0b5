/*
 * Feeds the search list. search runs a query through GuideCore with one request in flight,
 * replaces the video list on success and refreshes the RecyclerView before telling observers. An
 * empty or blank query searches "trending movies" instead and enters zero-query mode: position 0
 * becomes a header and every video sits one position later. A failed search shows a retry dialog.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

final class SearchResultsAdapter extends RecyclerView.Adapter {
    final Navigator2 navigator;
    final Tracker tracker;
    /**
     * Filled in place by clear and addAll, so this same list object is what openDetail receives.
     */
    ArrayList<GsonBasicVideo> videos = new ArrayList<>();
    String query;
    private final BindableViewHolderFactory<GsonBasicVideo> holderFactory;
    AdapterChangeNotifier changeNotifier;
    BaseGuideActivity activity;

    private final GuideCore guideCore;
    private final CompositeSubscription subscriptions;

    /**
     * The request in flight, if any. It is also held in the shared subscriptions set until the
     * next search replaces it.
     */
    private Subscription subscription;

    SearchResultsAdapter(
            final BaseGuideActivity activity,
            final GuideCore guideCore,
            final CompositeSubscription subscriptions,
            final Navigator2 navigator,
            final Tracker tracker) {

        this.guideCore = guideCore;
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.navigator = navigator;
        this.tracker = tracker;

        this.holderFactory = new SearchController.HeaderViewHolderFactory();

        this.changeNotifier = new AdapterChangeNotifier();
    }

    final void search(final String newQuery) {
        // Trimming turns a blank query such as "   " into an empty one, so it takes the trending
        // path. A null newQuery throws here.
        this.query = newQuery.trim();

        // Unsubscribing the previous request stops an earlier search from delivering over newer
        // results. Removing it keeps the shared set from growing by one per query.
        if (null != subscription) {
            subscription.unsubscribe();
            subscriptions.remove(subscription);
        }

        subscription = guideCore.search(TextUtils.isEmpty(query) ? "trending movies" : query)
                .subscribe(new Action1<List<GsonBasicVideo>>() {
                    @Override
                    public void call(final List<GsonBasicVideo> list) {
                        // Reads the query field at callback time, so trending results for an empty
                        // query are not reported as a search.
                        if (!TextUtils.isEmpty(query)) {
                            tracker.trackSearchQuery(query);
                        }
                        videos.clear();
                        videos.addAll(list);
                        // The adapter is refreshed before observers run, so the scroll observer
                        // works on the new items.
                        notifyDataSetChanged();
                        changeNotifier.notifyChange();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        ErrorHandler.showRetryDialog(activity, throwable, new Runnable() {
                            @Override
                            public void run() {
                                // Retries with the query field as it stands when the dialog action
                                // runs.
                                search(query);
                            }
                        });
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public final int getItemViewType(final int position) {
        // 1: zero-query header, 2: search result
        return TextUtils.isEmpty(query) && 0 == position
                ? 1
                : 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return holderFactory.create(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (TextUtils.isEmpty(query) && 0 == position) {
            return; // skip item at position 0 if zero query
        }

        final int videosIndex;
        if (TextUtils.isEmpty(query)) {
            videosIndex = position - 1; // offset by -1 for the zero-query header
        } else {
            videosIndex = position;
        }

        // In zero-query mode, position 3 maps to videos index 2. The click listener captures this
        // video and index for the current bind.
        final GsonBasicVideo video = videos.get(videosIndex);
        final BindableViewHolderFactory.ViewHolder viewHolder = (BindableViewHolderFactory.ViewHolder) holder;
        viewHolder.bind(video);

        viewHolder.getBindable().getView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        tracker.trackSearchResultSelect(TextUtils.isEmpty(query) ? "trending movies" : query,
                                TextUtils.isEmpty(query), video, videosIndex);
                        Navigator2.openDetail(activity, videos, videosIndex, query);
                    }
                });

        // Runs on every bind, so a row rebound after scrolling is reported again.
        tracker.trackSearchResultView(TextUtils.isEmpty(query) ? "trending movies" : query,
                TextUtils.isEmpty(query), video, videosIndex);
    }

    @Override
    public final int getItemCount() {
        // Adds one row for the header in zero-query mode. For example, three videos give 4 rows
        // with an empty query and 3 otherwise.
        return TextUtils.isEmpty(query) ? videos.size() + 1 : videos.size();
    }

    final class AdapterChangeNotifier extends Observable {
        public void notifyChange() {
            // java.util.Observable notifies observers only once the changed flag is set, and
            // notifyObservers clears it again.
            setChanged();
            notifyObservers();
        }
    }
}
