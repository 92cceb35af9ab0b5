/*
 * Runs a content search in a SearchView set up when the options menu is created. Creating the menu
 * also submits a first query: a term restored from saved state, else the intent's EXTRA_QUERY,
 * else an empty query sent straight to the listener. Saving stores the current term and the
 * results list's scroll state. Restoring parks the term in pendingQuery, which the next menu
 * creation uses up.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;

import com.yahoo.mobile.client.android.guide.search.SearchQueryListener;

import javax.inject.Inject;

/**
 * Activity for performing content search operations.
 */
public class SearchActivity extends BaseGuideActivity {

    @Inject SearchQueryListener queryListener;

    private SearchView searchView;
    /**
     * Set by onRestoreInstanceState and cleared after one use in onCreateOptionsMenu.
     */
    private String pendingQuery;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        component.injectSearchActivity(this);
    }

    @Override protected final ActivityBuilder createOptions() {
        return new ActivityBuilder(R.layout.activity_w_drawer).title(
                getIntent().getStringExtra(Intent.EXTRA_TITLE));
    }

    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The search view exists only once the menu has been created, which is why
        // onSaveInstanceState checks it for null.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        // Turns off keyboard suggestions and capitalizes sentences.
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The listener is attached before setQuery(..., true) below, so that submit reaches it.
        searchView.setOnQueryTextListener(queryListener);

        // A query restored from saved state wins over the one from the intent
        if (pendingQuery != null) {
            // A restored query is submitted again, and is then cleared so later menu rebuilds
            // fall back to the intent.
            searchView.setQuery(pendingQuery, true);
            pendingQuery = null;
        } else {
            String extraQuery = getIntent().getStringExtra("EXTRA_QUERY");
            if(!TextUtils.isEmpty(extraQuery)) {
                searchView.setQuery(extraQuery, true);
            } else {
                // SearchView does not submit an empty query, so the listener is called directly.
                queryListener.onQueryTextSubmit("");
            }
        }
        return true;
    }

    @Override public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if(searchView != null && searchView.getQuery() != null) {
            bundle.putString("term", searchView.getQuery().toString());
        }
        // The results scroll state is saved even when the search view was never created.
        bundle.putParcelable("savedState", queryListener.layout.layoutManager.onSaveInstanceState());
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("term")) {
            pendingQuery = savedInstanceState.getString("term");
        }
        // Stored on the listener's layout object rather than applied to the list here.
        queryListener.layout.savedState = savedInstanceState.getParcelable("savedState");
    }

    public static Intent createIntent(Activity activity, String query) {
        // A null or empty query makes the menu setup submit an empty query straight to the
        // listener.
        return new Intent(activity, SearchActivity.class).putExtra("EXTRA_QUERY", query);
    }
}
