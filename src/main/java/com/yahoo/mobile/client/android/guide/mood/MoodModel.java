/*
 * Holds the mood picker's query state, which is the sort filters plus the comma-joined checked
 * ingredient keys, and reloads the matching videos whenever either changes. Ingredients and videos
 * reach the screen only through the OnDataLoadedListener, while checked keys arrive from the
 * IngredientsAdapter's stream. Each subscription goes into the shared CompositeSubscription, so
 * unsubscribing it stops them all. Without saved state the first load starts in the constructor;
 * with it, restoreState must be called to restore the checks and start the load.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.os.Bundle;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;
import com.yahoo.mobile.client.android.guide.sort.ListSortModel;
import com.yahoo.mobile.client.android.guide.utils.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonIngredients;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

@PerActivity
public class MoodModel {
    private Analytics analytics;
    private final IngredientsAdapter ingredientsAdapter;
    private BaseActivity activity;

    private GuideCore core;
    private OnDataLoadedListener listener;

    /**
     * Must equal the key that saveState writes the positions under, or restoreState finds no list.
     */
    private final String ingredientsBundleKey = "checkedIngredients";
    private Map<String, String> filters = null;
    private String checkedKeys = null;
    private Subscription reloadSubscription;
    private final CompositeSubscription subs;

    public MoodModel(
            BaseActivity activity,
            CompositeSubscription subs,
            GuideCore core,
            Analytics analytics,
            IngredientsAdapter ingredientsAdapter
    ) {
        this.activity = activity;
        this.analytics = analytics;
        this.ingredientsAdapter = ingredientsAdapter;
        this.core = core;
        this.subs = subs;

        // The activity must implement ListSortModel.ListSortModelProvider, or this cast throws
        // ClassCastException.
        ListSortModel sortModel =
                ((ListSortModel.ListSortModelProvider) activity).getListSortModel();
        filters = sortModel.toQueryParams();

        subs.add(
                core.getIngredients()
                    .map(new Func1<GsonIngredients, List<GsonIngredients.Ingredient>>() {
                        @Override
                        public List<GsonIngredients.Ingredient> call(GsonIngredients feed) {
                            return feed.getIngredients();
                        }
                    })
                    .subscribe(new Action1<List<GsonIngredients.Ingredient>>() {
                        @Override
                        public void call(List<GsonIngredients.Ingredient> ingredients) {
                            // Ingredients that arrive before setListener is called are not passed
                            // on.
                            if (listener != null) {
                                listener.onIngredientsLoaded(ingredients);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // A failed ingredient load leaves the ingredient list empty.
                        }
                    })
        );

        subs.add(
                ingredientsAdapter.observeCheckedKeys().subscribe(new Action1<String>() {
                    @Override
                    public void call(String checkedKeys) {
                        // A null value means no ingredient is checked, and it is passed to the
                        // video query unchanged.
                        MoodModel.this.checkedKeys = checkedKeys;

                        loadVideos();
                    }
                })
        );

        Bundle state = activity.getSavedState();
        if (state == null) {
            // With saved state the load waits for restoreState, so the first query already uses
            // the restored keys.
            loadVideos();
        }
    }

    public void setFilters(Map<String, String> filters) {
        this.filters = filters;

        loadVideos();
    }

    public Map<String, String> getFilters() {
        return filters;
    }

    public String getCheckedKeys() {
        return checkedKeys;
    }

    private void loadVideos() {
            // Cancelling the previous request stops an older response from replacing newer
            // results. Removing it keeps the composite from growing with each reload.
            if (reloadSubscription != null) {
                reloadSubscription.unsubscribe();
                subs.remove(reloadSubscription);
            }

            reloadSubscription = core.getMoodVideos(checkedKeys, filters)
                    .subscribe(new Action1<List<GsonBasicVideo>>() {
                        @Override
                        public void call(List<GsonBasicVideo> videos) {
                            if (listener != null) {
                                listener.onVideosLoaded(videos);
                            }
                            // Logging happens after each successful load, using the filters and
                            // keys current at delivery time.
                            analytics.logMoodPickerView(filters, checkedKeys);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // A retry calls loadVideos with whatever filters and keys are current
                            // then, not those of the failed request.
                            ErrorHandler.showRetryDialog(activity, e, new Runnable() {
                                @Override
                                public void run() {
                                    MoodModel.this.loadVideos();
                                }
                            });
                        }
            });
            subs.add(reloadSubscription);
    }

    public void saveState(Bundle outState) {
        // Both values are saved: the keys feed the next query, and the positions restore the tile
        // checks.
        outState.putString("checkedKeys", ingredientsAdapter.getCheckedKeys());
        outState.putIntegerArrayList("checkedIngredients", ingredientsAdapter.getCheckedPositions());
    }

    public void restoreState(Bundle savedState, Map<String, String> filters) {
        ArrayList<Integer> checkedIngredients = savedState.getIntegerArrayList(ingredientsBundleKey);

        // restoreChecked neither redraws nor emits, so the adapter is refreshed here and
        // checkedKeys is read from the bundle directly.
        ingredientsAdapter.restoreChecked(checkedIngredients);
        ingredientsAdapter.notifyDataSetChanged();

        checkedKeys = savedState.getString("checkedKeys");
        // The filters passed in replace those read from the sort model in the constructor.
        this.filters = filters;

        loadVideos();
    }

    void setListener(OnDataLoadedListener listener) {
        this.listener = listener;
    }

    interface OnDataLoadedListener {
        void onIngredientsLoaded(List<GsonIngredients.Ingredient> ingredients);
        void onVideosLoaded(List<GsonBasicVideo> videos);
    }
}
