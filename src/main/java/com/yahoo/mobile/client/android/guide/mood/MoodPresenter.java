/*
 * Drives the mood screen by joining the selection stream with data requests. On construction it
 * reads the activity's filters and requests the ingredient list once. It then subscribes to the
 * adapter's selection keys and reloads features with those keys as the query whenever they change.
 * Results are delivered on the main thread to the Callbacks listener. All subscriptions go into
 * the CompositeSubscription from the caller, so unsubscribing that composite stops every request.
 * Failures show a retry dialog that repeats the same request.
 */
package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.filter.FilterState;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonIngredients;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public final class MoodPresenter {
    /**
     * Assigned outside this class; while it is null, loaded ingredients and videos are dropped,
     * although tracking still runs.
     */
    Callbacks listener;
    /**
     * The current features request; loadFeatures replaces it, so only one is live at a time.
     */
    private Subscription featuresSubscription;
    private final CompositeSubscription compositeSubscription;
    private final String checkedIngredientsKey = "checkedIngredients";
    BaseGuideActivity context;
    Tracker analytics;
    public final IngredientAdapter ingredientAdapter;
    /**
     * Also read by VideoClickListener for click tracking.
     */
    public Map<String, String> ingredientFilters = null;
    private GuideCore guideCore;
    /**
     * Comma-joined ingredient keys from IngredientAdapter.SelectionState.getSelectedKeys; "" means
     * nothing is selected.
     */
    public String query = "";

    public MoodPresenter(BaseGuideActivity context, CompositeSubscription compositeSubscription, GuideCore guideCore, Tracker analyticsTagger, IngredientAdapter ingredientAdapter) {
        this.context = context;
        this.analytics = analyticsTagger;
        this.ingredientAdapter = ingredientAdapter;
        this.guideCore = guideCore;
        this.compositeSubscription = compositeSubscription;
        // The context must implement FilterState.FilterProvider. The filters are read once here and stay
        // fixed for this presenter.
        this.ingredientFilters = ((FilterState.FilterProvider) context).getFilters().toQueryMap();
        // The ingredient request starts here, before any listener can be set; results arrive
        // through observeOn(mainThread) on a later main-thread pass.
        subscribeIngredients(compositeSubscription, guideCore, ingredientAdapter);
        // Selections emitted before this subscription are not replayed, because keySubject wraps a
        // PublishSubject.
        compositeSubscription.add(ingredientAdapter.selection.keySubject.subscribe(new Action1<String>() {
            @Override
            public final void call(String moodIngredients) {
                query = moodIngredients;
                loadFeatures();
            }
        }));
        // With saved state present, no request starts here; features then load on the next
        // selection change or on an explicit loadFeatures() call.
        if (this.context.savedState == null) {
            loadFeatures();
        }
    }

    /**
     * The arguments are passed in, not read from fields, so the retry callback can call this again
     * with the same values; each retry adds a new subscription to the composite.
     */
    final void subscribeIngredients(final CompositeSubscription compositeSubscription, final GuideCore guideCore, final IngredientAdapter ingredientAdapter) {
        compositeSubscription.add(guideCore.getIngredients().map(new Func1() {
            @Override
            public final Object call(Object obj) {
                // Keeps only the ingredient list from the GsonIngredients response.
                return ((GsonIngredients) obj).getIngredients();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public final void call(Object obj) {
                List<GsonIngredients.Ingredient> ingredients = (List<GsonIngredients.Ingredient>) obj;
                if (listener != null) {
                    listener.onIngredientsLoaded(ingredients);
                }
            }
        }, new Action1() {
            @Override
            public final void call(Object obj) {
                Throwable th = (Throwable) obj;
                // The dialog is shown on the activity held in context.
                ErrorHandler.showRetryDialog(context, th, new Runnable() {
                    @Override
                    public final void run() {
                        subscribeIngredients(compositeSubscription, guideCore, ingredientAdapter);
                    }
                });
            }
        }));
    }

    public final void loadFeatures() {
        // Unsubscribing the previous request stops a slower, earlier query from delivering after a
        // newer one. This subscription is also held in compositeSubscription, so releasing that
        // ends it too.
        if (this.featuresSubscription != null) {
            this.featuresSubscription.unsubscribe();
            // Also removes it from the composite, so the composite does not grow with each new
            // query.
            this.compositeSubscription.remove(this.featuresSubscription);
        }
        // query and ingredientFilters are read now, so a retry or a later call uses their values
        // at that moment.
        this.featuresSubscription = this.guideCore.getFeatures(this.query, this.ingredientFilters).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public final void call(Object obj) {
                List<GsonBasicVideo> videos = (List<GsonBasicVideo>) obj;
                if (listener != null) {
                    listener.onVideosLoaded(videos);
                }
                // Runs on every successful emission, after the listener, whether or not a listener
                // is set.
                analytics.trackMoodPickerView(ingredientFilters, query);
            }
        }, new Action1() {
            @Override
            public final void call(Object obj) {
                Throwable th = (Throwable) obj;
                ErrorHandler.showRetryDialog(context, th, new Runnable() {
                    @Override
                    public final void run() {
                        // Retries with the current query, which may have changed since the failed
                        // request.
                        loadFeatures();
                    }
                });
            }
        });
        // If the composite is already unsubscribed, adding the subscription unsubscribes it at
        // once.
        this.compositeSubscription.add(this.featuresSubscription);
    }

    /**
     * Both methods are called on the main thread.
     */
    interface Callbacks {
        void onVideosLoaded(List<GsonBasicVideo> list);
        void onIngredientsLoaded(List<GsonIngredients.Ingredient> list);
    }
}
