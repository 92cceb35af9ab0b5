/*
 * Builds the search screen inside a given parent and keeps it in step with a
 * RecommendationsAdapter. Each time the adapter notifies its observable, the ViewSwitcher shows
 * child 0 when the query is empty and child 1 otherwise. The list's scroll state and the
 * switcher's child are saved to a Bundle. A restored scroll state waits for the next adapter
 * change before it is applied.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.feed.item.MoodPickerModule;

import java.util.Observable;

public class SearchView {
    private RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private ViewSwitcher viewSwitcher;
    private ViewGroup moodPickerContainer;
    private Parcelable savedState;

    SearchView(Context context, ViewGroup parent) {
        // attachToRoot is true, so the layout joins parent here and the returned view is parent
        // itself, which can still find the inner views by id.
        View baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_search, parent, true);
        recyclerView = (RecyclerView)baseView.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new MarginDecoration(context));
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        viewSwitcher = (ViewSwitcher) baseView.findViewById(R.id.viewSwitcher);
        moodPickerContainer = (ViewGroup)baseView.findViewById(R.id.mood_picker_container);
        MoodPickerModule moodPicker = MoodPickerModule.create(moodPickerContainer);
        moodPicker.bindClickListener("movie", "subscription");
        moodPickerContainer.addView(moodPicker.getView());
    }

    public void bindAdapter(RecommendationsAdapter adapter) {
        recyclerView.setAdapter(adapter);
        // On every change, the observer reads the list's current adapter as a
        // RecommendationsAdapter.
        adapter.getObservable().addObserver(new Observer());
    }

    public void saveState(Bundle bundle) {
        bundle.putParcelable("savedState", layoutManager.onSaveInstanceState());
        bundle.putInt("viewSwitcher", viewSwitcher.getDisplayedChild());
    }

    public void restoreState(Bundle bundle) {
        // The scroll state is held rather than applied until the adapter next reports a change;
        // the switcher child is applied at once.
        savedState = bundle.getParcelable("savedState");
        viewSwitcher.setDisplayedChild(bundle.getInt("viewSwitcher"));
    }

    class Observer implements java.util.Observer {
        @Override
        public void update(Observable observable, Object o) {
            viewSwitcher.setDisplayedChild( ((RecommendationsAdapter)recyclerView.getAdapter()).isEmpty() ? 0 : 1);
            // The jump to the top comes first, so a pending saved state overrides it; that state
            // is used once and then cleared.
            recyclerView.scrollToPosition(0);
            if(savedState != null) {
                layoutManager.onRestoreInstanceState(savedState);
                savedState = null;
            }
        }
    }

    static class MarginDecoration extends RecyclerView.ItemDecoration {
        private int itemMargin;
        private final int actionBarSize;
        public MarginDecoration(Context context) {
            itemMargin  = context.getResources().getDimensionPixelSize(com.yahoo.mobile.client.android.guide.R.dimen.fuji_item_margin);
            int[] attrs = { android.R.attr.actionBarSize};
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs);
            // Falls back to 0 when the theme lacks actionBarSize, and the TypedArray is recycled
            // right after reading.
            actionBarSize = (int) a.getDimension(0, 0);
            a.recycle();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left, right and bottom get itemMargin. The top gets itemMargin plus actionBarSize
            // when parent.c(view) is 0, and 0 otherwise. For example, with itemMargin 8 and
            // actionBarSize 56, that row's top offset is 64.
            outRect.set(itemMargin, parent.c(view) == 0 ? itemMargin + actionBarSize : 0, itemMargin, itemMargin);
        }
    }
}
