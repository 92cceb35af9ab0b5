/*
 * Connects a MoodPresenter to a MoodView by installing a callback object on the presenter, so
 * results the presenter delivers are written straight into the view's adapters and layout
 * managers. Ingredient results replace the adapter's list, reset its per-item checked flags, apply
 * any selections held back until data arrived, and then restore a saved scroll state once. Video
 * results scroll the results list to the top, hand the list to the results adapter, and likewise
 * restore a saved scroll state once.
 */
package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonIngredients;

import java.util.Collections;
import java.util.List;

/**
 * Listens to changes from {@link MoodPresenter} and displays them in {@link MoodView}.
 */
public final class MoodViewBinder {
    public final MoodPresenter presenter;
    public final MoodView view;

    private MoodPresenter.Callbacks listener = new MoodPresenter.Callbacks() {
		@Override public void onIngredientsLoaded(List<GsonIngredients.Ingredient> ingredients) {
            MoodView moodView = view;
            IngredientAdapter adapter = moodView.ingredientAdapter;
            adapter.ingredients.clear();
            adapter.ingredients.addAll(ingredients);
            IngredientAdapter.SelectionState selection = adapter.selection;
            List items = Collections.unmodifiableList(ingredients);
            // A fresh array sized to the new list leaves every item unchecked; for 12 ingredients
            // this is 12 false entries, before pendingSelections can mark any of them.
            selection.checkedStates = new boolean[items.size()];
            selection.selectedIngredients = items;
            // Selections recorded before any data existed are applied now and then cleared, so
            // they affect only the first list that arrives.
            if (selection.pendingSelections != null) {
                selection.markSelected(selection.pendingSelections);
                selection.pendingSelections = null;
            }
            adapter.notifyDataSetChanged();
            // The saved scroll state is applied after notifyDataSetChanged and then dropped, so
            // only the first load after it was saved uses it.
            if (moodView.ingredientsState != null) {
                moodView.ingredientsLayoutManager.onRestoreInstanceState(moodView.ingredientsState);
                moodView.ingredientsState = null;
            }
        }

		@Override public void onVideosLoaded(List<GsonBasicVideo> items) {
            MoodView moodView = view;
            // Scrolling to 0 first puts a new result set at its top; a saved state below, if
            // present, then overrides that position.
            moodView.resultsLayoutManager.scrollToPosition(0);
            moodView.resultsAdapter.setVideos(items);
            if (moodView.featuresState != null) {
                moodView.resultsLayoutManager.onRestoreInstanceState(moodView.featuresState);
                moodView.featuresState = null;
            }
        }
    };

    public MoodViewBinder(MoodPresenter presenter, MoodView view) {
        this.presenter = presenter;
        this.view = view;
        // Overwrites any listener the presenter already held, so the most recently built binder is
        // the one that receives results.
        presenter.listener = listener;
    }
}
