/*
 * Connects a SearchView to the search list. Construction builds a SearchLayout in the activity's
 * content view, attaches the controller's adapter and subscribes the layout's scroll observer.
 * Each submitted query is then passed to the adapter's search.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.support.v7.widget.SearchView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    private SearchController controller;
    public SearchLayout layout;

    public SearchQueryListener(final BaseGuideActivity activity, final SearchController controller) {
        this.layout = new SearchLayout(activity, (ViewGroup) activity.findViewById(R.id.content));
        this.controller = controller;

        layout.recyclerView.setAdapter(controller.adapter);
        controller.adapter.changeNotifier.addObserver(layout.new ScrollRestoreObserver());
    }

    @Override
    public boolean onQueryTextChange(final String newText) { return true; }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Each call cancels the pending search before starting this one. The other callback,
        // onQueryTextChange, does nothing.
        controller.adapter.search(query);
        // Returning true tells SearchView the submit was handled, so it takes no default action.
        return true;
    }
}
