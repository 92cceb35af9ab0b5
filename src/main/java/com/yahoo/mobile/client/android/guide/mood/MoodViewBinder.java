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

    /**
     * Order matters here. The adapter's items and selection array are replaced before
     * notifyDataSetChanged(), and saved list state is restored only after the adapter holds the
     * new items.
     */
    private MoodPresenter.Callbacks listener = new MoodPresenter.Callbacks() {
		@Override public void onIngredientsLoaded(List<GsonIngredients.Ingredient> ingredients) {
            MoodView moodView = view;
            IngredientAdapter adapter = moodView.ingredientAdapter;
            adapter.ingredients.clear();
            adapter.ingredients.addAll(ingredients);
            IngredientAdapter.Selection selection = adapter.selection;
            List items = Collections.unmodifiableList(ingredients);
            // The checked array is resized to the new item count, so earlier checks are dropped
            // unless a pending state restores them.
            selection.checked = new boolean[items.size()];
            selection.items = items;
            // Pending selection is applied once and then cleared, so a later reload starts with
            // nothing checked.
            if (selection.pendingState != null) {
                selection.restoreState(selection.pendingState);
                selection.pendingState = null;
            }
            adapter.notifyDataSetChanged();
            if (moodView.pendingIngredientState != null) {
                moodView.ingredientList.restoreState(moodView.pendingIngredientState);
                moodView.pendingIngredientState = null;
            }
        }

		@Override public void onVideosLoaded(List<GsonBasicVideo> items) {
            MoodView moodView = view;
            moodView.scrollListener.reset(0);
            moodView.videoAdapter.setVideos(items);
            if (moodView.pendingVideoState != null) {
                moodView.videoList.restoreState(moodView.pendingVideoState);
                moodView.pendingVideoState = null;
            }
        }
    };

    public MoodViewBinder(MoodPresenter presenter, MoodView view) {
        this.presenter = presenter;
        this.view = view;
        // Building a binder replaces any listener already on the presenter, so only the latest
        // binder gets callbacks.
        presenter.listener = listener;
    }
}
