/*
 * Shows ingredients in a RecyclerView and tracks which ones are checked. The checked flags live in
 * a boolean array indexed by adapter position inside SelectionState, not in the row views.
 * onBindViewHolder copies a row's flag onto its view and installs a click handler. Each click
 * flips both the view and the flag, then publishes the comma-joined keys of all checked
 * ingredients on keySubject for subscribers such as MoodPresenter.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonIngredients;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public final class IngredientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to every IngredientBindable created in onCreateViewHolder; it is taken from the
     * activity's component in the constructor.
     */
    ImageLoader imageLoader;
    /**
     * Row data; position i here is also index i into selection.checkedStates, so the two must stay
     * the same length and order.
     */
    ArrayList<GsonIngredients.Ingredient> ingredients = new ArrayList<>();
    public SelectionState selection;

    /**
     * Per-position checked flags plus a stream of the selected keys; the adapter both reads and
     * writes it.
     */
    public final class SelectionState {
        /**
         * getSelectedKeys reads keys from this list by position, so it must be ordered like
         * checkedStates; it is not set in this class.
         */
        List<GsonIngredients.Ingredient> selectedIngredients;
        public ArrayList<Integer> pendingSelections;
        /**
         * SerializedSubject wraps the PublishSubject so that onNext calls from different threads
         * are serialized; as a PublishSubject it does not replay earlier values to late
         * subscribers.
         */
        final SerializedSubject<String, String> keySubject = new SerializedSubject(PublishSubject.create());
        private final Tracker dataSource;
        /**
         * Null means no flags yet: binding then shows every row unchecked and getSelectedKeys
         * returns "". Must be assigned, with a slot for each position, before any row is clicked
         * or markSelected is called.
         */
        public boolean[] checkedStates;
        
        public SelectionState(BaseGuideActivity baseGuideActivity) {
            this.dataSource = baseGuideActivity.component.getTracker();
        }

        /**
         * Only sets flags to true and never clears others; each index must be a valid position in
         * checkedStates or ArrayIndexOutOfBoundsException is thrown.
         */
        public final void markSelected(ArrayList<Integer> arrayList) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                this.checkedStates[((Integer) it.next()).intValue()] = true;
            }
        }

        // Comma-separated keys of the checked ingredients.
        public final String getSelectedKeys() {
            // For flags [true, false, true] and keys a, b, c the builder ends up holding ",a,c",
            // and substring(1) drops the leading comma to give "a,c".
            if (this.checkedStates != null) {
                int length = this.checkedStates.length;
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    if (this.checkedStates[i]) {
                        stringBuilder.append(",").append(this.selectedIngredients.get(i).getKey());
                    }
                }
                if (stringBuilder.length() > 0) {
                    return stringBuilder.substring(1);
                }
            }
            // Reached when checkedStates is null or no flag is set.
            return "";
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vVar, final int i) {
        // Every holder is created in onCreateViewHolder, so this cast holds for all positions.
        BindableViewHolderFactory.ViewHolder bindableViewHolder = (BindableViewHolderFactory.ViewHolder) vVar;
        ((Checkable) bindableViewHolder.getBindable().getView()).setChecked(this.selection.checkedStates == null ? false : this.selection.checkedStates[i]);
        // setChecked runs first, so bind sees the row's current checked state.
        bindableViewHolder.bind(this.ingredients.get(i));
        // Replaces any listener left over from a previous binding of this recycled view; i is the
        // position captured at bind time.
        bindableViewHolder.getBindable().getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((Checkable) view).toggle();
                SelectionState selectionState = IngredientAdapter.this.selection;
                int index = i;
                boolean[] zArr = selectionState.checkedStates;
                // Throws NullPointerException if checkedStates is still null at click time.
                zArr[index] = !zArr[index];
                // Emits after every toggle, including "" when the last checked row is cleared.
                selectionState.keySubject.onNext(selectionState.getSelectedKeys());
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row type, so viewType is ignored and every row is a fresh
        // IngredientBindable.
        return new BindableViewHolderFactory.ViewHolder<>(new IngredientBindable(parent, this.imageLoader));
    }

    public IngredientAdapter(BaseGuideActivity baseGuideActivity) {
        // Replaces the list built at the field declaration with another empty one; rows appear
        // only once ingredients is filled and the adapter is notified.
        this.ingredients = new ArrayList<>();
        this.selection = new SelectionState(baseGuideActivity);
        this.imageLoader = baseGuideActivity.component.getImageLoader();
    }

    @Override
    public final int getItemCount() {
        return this.ingredients.size();
    }
}
