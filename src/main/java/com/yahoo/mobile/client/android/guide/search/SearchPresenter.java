/*
 * Links a search text listener to the search screen. It builds a SearchView inside the activity's
 * content area, binds the model's adapter to it, and passes saved state through.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.os.Bundle;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;

@PerActivity
public class SearchPresenter implements android.support.v7.widget.SearchView.OnQueryTextListener {
    private SearchView searchView;
    private SearchModel model;

    @Override
    public boolean a(String query) {
        return true;
    }

    /**
     * Hands the query to the model, whose result is always true.
     */
    @Override
    public boolean b(String query) {
        return model.search(query);
    }

    public SearchPresenter(BaseActivity activity, SearchModel model) {
        this.searchView = new SearchView(activity, (ViewGroup) activity.findViewById(R.id.content));
        this.model = model;
        searchView.bindAdapter(model.getAdapter());
    }

    public void saveState(Bundle bundle) {
        searchView.saveState(bundle);
    }

    public void restoreState(Bundle bundle) {
        searchView.restoreState(bundle);
    }
}
