/*
 * Lets the user browse content by mood, with ingredient checkboxes and extra filters. onCreate
 * reads the content type and license from the intent, falling back to "movie" and "subscription",
 * injects from a MoodComponent and creates the FilterState. The filter menu opens
 * MoodDialogFragment, whose update callback pushes the filter query map into the presenter and
 * reloads features. Save and restore carry the selected keys, checked ingredient indexes, both
 * lists' scroll states and the filter state. On restore, filters are read first so the reload uses
 * them.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.yahoo.mobile.client.android.guide.filter.FilterState;
import com.yahoo.mobile.client.android.guide.filter.MoodDialogFragment;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.MoodComponent;
import com.yahoo.mobile.client.android.guide.injection.MoodComponentImpl;
import com.yahoo.mobile.client.android.guide.mood.IngredientAdapter;
import com.yahoo.mobile.client.android.guide.mood.MoodPresenter;
import com.yahoo.mobile.client.android.guide.mood.MoodView;
import com.yahoo.mobile.client.android.guide.mood.MoodViewBinder;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

import dagger.internal.Preconditions;

/**
 * The activity for browsing content by moods and features.
 */
public class MoodActivity extends BaseGuideActivity implements FilterState.FilterProvider,
        MoodDialogFragment.MoodUpdateListener {

    /**
     * createIntent only ever stores "show" or "movie" under this key.
     */
    public static final String TYPE_KEY = MoodActivity.class.getName() + "_type";
    private static final String LICENSE_KEY = MoodActivity.class.getName() + "_license";

    @Inject SystemBarOffsets drawerPresenter;
    @Inject Tracker tracker3;
    @Inject FeatureFlags sessionTracker;
    @Inject GuideCore core;

    private MoodViewBinder moodPresenter;
    private FilterState filterPresenter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults used when the intent lacks either extra.
        String type = "movie";
        String license = "subscription";

        if(getIntent() != null) {
            if(getIntent().hasExtra(TYPE_KEY)) {
                type = getIntent().getStringExtra(TYPE_KEY);
            }

            if(getIntent().hasExtra(LICENSE_KEY)) {
                license = getIntent().getStringExtra(LICENSE_KEY);
            }
        }

        MoodComponentImpl.MoodComponentBuilder builder = MoodComponentImpl.builder();
        builder.parentComponent = Preconditions.checkNotNull(component);
        if (builder.parentComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // This local component shadows the inherited field of the same name. Injection must run
        // before core and drawerPresenter are used below.
        MoodComponent component = new MoodComponentImpl(builder, (byte) 0);
        component.inject(this);
        // Created after injection because it needs the injected core.
        filterPresenter = FilterState.create(core, type, license);

        drawerPresenter.applyToolbarInset(toolbar);
        moodPresenter = component.moodViewBinder();
    }

    @Override protected void onResume() {
        super.onResume();
        tracker3.trackScreenView("mood");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.action_filter) {
            // Shows the filter dialog under the tag "sort"; it reports back through onUpdate.
            MoodDialogFragment.newInstance().show(getSupportFragmentManager(), "sort");
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override protected final ActivityBuilder createOptions() {
        return new ActivityBuilder(R.layout.activity_w_drawer)
                .title(getIntent().getStringExtra(Intent.EXTRA_TITLE));
    }

    @Override protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        MoodViewBinder binder = this.moodPresenter;
        MoodPresenter presenter = binder.presenter;
        // Restored into presenter.query by onRestoreInstanceState.
        bundle.putString("checkedKeys", presenter.ingredientAdapter.selection.getSelectedKeys());
        IngredientAdapter.SelectionState selection = presenter.ingredientAdapter.selection;
        // Collects the indexes of checked ingredients. For example, checkedStates [true, false,
        // true] gives [0, 2], and a null array gives an empty list.
        ArrayList<Integer> checked = new ArrayList<>();
        if (selection.checkedStates != null) {
            int length = selection.checkedStates.length;
            for (int i = 0; i < length; i++) {
                if (selection.checkedStates[i]) {
                    checked.add(Integer.valueOf(i));
                }
            }
        }
        bundle.putIntegerArrayList("checkedIngredients", checked);
        MoodView moodView = binder.view;
        // Scroll states of the ingredient list and the results list.
        bundle.putParcelable("ingredients", moodView.ingredientsLayoutManager.onSaveInstanceState());
        bundle.putParcelable("feature", moodView.resultsLayoutManager.onSaveInstanceState());
        filterPresenter.saveState(bundle);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Filters are restored before toQueryMap is called on the next lines, so the reload uses
        // the saved filters.
        filterPresenter.restoreState(savedInstanceState);
        MoodViewBinder binder = this.moodPresenter;
        Map<String, String> filters = filterPresenter.toQueryMap();
        MoodPresenter presenter = binder.presenter;
        ArrayList<Integer> checked = savedInstanceState.getIntegerArrayList("checkedIngredients");
        IngredientAdapter.SelectionState selection = presenter.ingredientAdapter.selection;
        // Keep the checked items until the adapter has its data
        if (selection.checkedStates != null) {
            selection.markSelected(checked);
        } else {
            selection.pendingSelections = checked;
        }
        // Redraws the checkboxes with the restored or pending selection.
        presenter.ingredientAdapter.notifyDataSetChanged();
        presenter.query = savedInstanceState.getString("checkedKeys");
        presenter.ingredientFilters = filters;
        // Runs after both query and ingredientFilters are set, so the reload uses the restored
        // values.
        presenter.loadFeatures();
        MoodView moodView = binder.view;
        // The scroll states are stored on the view rather than applied to the layout managers
        // here.
        moodView.ingredientsState = savedInstanceState.getParcelable("ingredients");
        moodView.featuresState = savedInstanceState.getParcelable("feature");
    }

    /**
     * Create an intent for this activity.
     * @param activity the context of the caller.
     * @return the intent, ready to launch this activity.
     */
    public static Intent createIntent(final Activity activity, final String type, final String license) {
        Intent intent = new Intent(activity, MoodActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.title_activity_mood));
        // Any type other than "show", ignoring case, becomes "movie". For example, "SHOW" gives
        // "show", and null or "episode" gives "movie".
        intent.putExtra(TYPE_KEY, "show".equalsIgnoreCase(type) ? "show" : "movie");
        intent.putExtra(LICENSE_KEY, license);
        return intent;
    }

    /**
     * Called by the filter dialog: loads features again with the current filter map and leaves the
     * ingredient selection as it is.
     */
    @Override public final void onUpdate() {
        MoodViewBinder binder = this.moodPresenter;
        Map<String, String> filters = filterPresenter.toQueryMap();
        MoodPresenter presenter = binder.presenter;
        presenter.ingredientFilters = filters;
        presenter.loadFeatures();
    }

    /**
     * Gives the filter dialog the same FilterState that save and restore use.
     */
    @Override public final FilterState getFilters() {
        return filterPresenter;
    }

}
