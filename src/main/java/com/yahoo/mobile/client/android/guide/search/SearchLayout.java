/*
 * Builds the search list by inflating the search module into a parent view and giving its
 * RecyclerView a vertical LinearLayoutManager. It also adds a decoration that spaces the items and
 * pushes the first one below the action bar. ScrollRestoreObserver is registered on the adapter's
 * change notifier and runs after each new result set, applying savedState once.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;

import java.util.Observable;
import java.util.Observer;

public final class SearchLayout {

    RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    /**
     * Layout manager state set from outside. The next change notification consumes and clears it,
     * so it is restored at most once.
     */
    public Parcelable savedState;

    SearchLayout(final Context context, final ViewGroup parent) {
        // With attachToRoot true, inflate returns parent itself, so the lookup below searches the
        // whole parent.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_search, parent, true);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SearchItemDecoration(context));
        this.layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    final class ScrollRestoreObserver implements Observer {
        @Override
        public void update(final Observable observable, final Object data) {
            SearchLayout.this.recyclerView.scrollToPosition(0);
            // Scrolling to the top first means that, without saved state, each new result set
            // starts at the top.
            if (null != SearchLayout.this.savedState) {
                SearchLayout.this.layoutManager.onRestoreInstanceState(SearchLayout.this.savedState);
                SearchLayout.this.savedState = null;
            }
        }
    }

    static final class SearchItemDecoration extends RecyclerView.ItemDecoration {

        private final int actionBarHeight;
        private int margin;

        public SearchItemDecoration(final Context context) {
            this.margin = context.getResources().getDimensionPixelSize(R.dimen.fuji_item_margin);
            final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
            this.actionBarHeight = (int)styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
        }

        @Override
        public void getItemOffsets(final Rect rect, final View view, final RecyclerView parent,
                final RecyclerView.State state) {
            final int position = parent.getChildAdapterPosition(view);
            final int topMargin;
            // Only adapter position 0 gets the extra top space. For example, a margin of 16 and an
            // action bar of 56 pixels give 72 above the first item and 0 above the rest. A view
            // with no adapter position (-1) takes the 0 case.
            if (0 == position) {
                topMargin = margin + actionBarHeight;
            } else {
                topMargin = 0;
            }
            rect.set(margin, topMargin, margin, margin);
        }
    }
}
