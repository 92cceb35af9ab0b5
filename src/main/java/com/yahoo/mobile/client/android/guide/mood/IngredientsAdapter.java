/*
 * Shows the ingredient list as checkable tiles and turns taps into a stream of comma-joined
 * ingredient keys. The adapter keeps its own copy of the list. The inner CheckedIngredientHelper
 * holds one flag per position, emits the joined keys on each toggle, and saves and restores
 * checked positions. Positions restored before the list arrives are held as pending and applied
 * once setIngredients sizes the flag array.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.guide_core.GsonIngredients;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

@PerActivity
public class IngredientsAdapter extends RecyclerView.Adapter<BindableViewHolderFactory.ViewHolder<GsonIngredients.Ingredient>> {
    ArrayList<GsonIngredients.Ingredient> ingredients;
    CheckedIngredientHelper checkedHelper;

    public IngredientsAdapter(BaseActivity activity) {
        ingredients = new ArrayList<GsonIngredients.Ingredient>();
        checkedHelper = new CheckedIngredientHelper(activity);
    }

    /**
     * Replacing the list clears all checks, because the helper allocates a new all-false array
     * sized to the list and only then applies any pending restore.
     */
    public void setIngredients(List<GsonIngredients.Ingredient> ingredients) {
        this.ingredients.clear();
        this.ingredients.addAll(ingredients);
        checkedHelper.setIngredients(Collections.unmodifiableList(ingredients));

        notifyDataSetChanged();
    }

    public Observable<String> observeCheckedKeys() {
        return checkedHelper.observe();
    }

    @Override
    public BindableViewHolderFactory.ViewHolder<GsonIngredients.Ingredient> onCreateViewHolder(ViewGroup parent, int i) {
        return new BindableViewHolderFactory.ViewHolder<GsonIngredients.Ingredient>(new IngredientModule(parent));
    }

    @Override
    public void onBindViewHolder(BindableViewHolderFactory.ViewHolder<GsonIngredients.Ingredient> holder, final int position) {
        Bindable<GsonIngredients.Ingredient> module = holder.getBindable();
        Checkable view = (Checkable) module.getView();

        // The checked state is set before bind so a recycled holder shows this position's state,
        // not the previous item's.
        view.setChecked(checkedHelper.isChecked(position));
        module.bind(ingredients.get(position));
        // The listener captures the position at bind time. The toggle's notifyItemChanged rebinds
        // the row, which sets a fresh listener.
        module.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedHelper.toggle(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    public class CheckedIngredientHelper {
        /**
         * A PublishSubject delivers only keys emitted after a subscriber joins; the
         * SerializedSubject wrapper orders onNext calls made from different threads.
         */
        private final SerializedSubject<String, String> subject =
                new SerializedSubject<>(PublishSubject.<String>create());
        private final Analytics analytics;
        List<GsonIngredients.Ingredient> ingredients;
        /**
         * One flag per ingredient position; it stays null until setIngredients runs, and until
         * then isChecked reports false.
         */
        boolean[] checked;
        /**
         * Positions to check once the list is loaded; null when nothing is waiting.
         */
        ArrayList<Integer> pendingChecked;

        public CheckedIngredientHelper(BaseActivity activity) {
            analytics = activity.getActivityComponent().analytics();
        }

        public void setIngredients(List<GsonIngredients.Ingredient> ingredients) {
            this.checked = new boolean[ingredients.size()];
            this.ingredients = ingredients;
            if (pendingChecked != null) {
                applyChecked(pendingChecked);
                pendingChecked = null;
            }
        }

        public Observable<String> observe() {
            return subject;
        }

        /**
         * Only sets flags and never clears them, so a restore adds to whatever is already checked.
         * Each position must be below the list size.
         */
        private void applyChecked(ArrayList<Integer> checkedIngredients) {
            for (Integer position : checkedIngredients) {
                checked[position.intValue()] = true;
            }
        }

        public void toggle(int position) {
            // The flag is flipped, the row redrawn and the new joined keys emitted in that order,
            // so subscribers see the state after the tap.
            checked[position] = !checked[position];
            notifyItemChanged(position);

            String checkedKeys = joinCheckedKeys();

            subject.onNext(checkedKeys);
        }

        public boolean isChecked(int position) {
            return (checked == null) ? false : checked[position];
        }

        /**
         * With keys a, b and c and only the first and third checked, the builder holds ",a,c" and
         * substring(1) drops the leading comma to give "a,c". With nothing checked the result is
         * null, not an empty string.
         */
        public String joinCheckedKeys() {
            int N = checked.length;
            StringBuilder keys = new StringBuilder();
            for (int i=0; i<N; i++) {
                if (checked[i]) {
                    keys.append(",").append(ingredients.get(i).getKey());
                }
            }
            return (keys.length() > 0) ? keys.substring(1) : null;
        }

        /**
         * Returns positions in ascending order, for saving into a Bundle. Before the list has
         * loaded, the list is empty.
         */
        public ArrayList<Integer> getCheckedPositions() {
            ArrayList<Integer> checkedIngredients = new ArrayList<Integer>();
            int N = checked == null ? 0 : checked.length;
            for (int i = 0; i < N; i++) {
                if (checked[i]) {
                    checkedIngredients.add(i);
                }
            }
            return checkedIngredients;
        }

        // Keeps the positions until the ingredients are loaded
        public void restoreChecked(ArrayList<Integer> checkedIngredients) {
            // Restoring neither notifies the adapter nor emits keys; callers redraw the rows and
            // set the keys themselves.
            if (checked != null) {
                applyChecked(checkedIngredients);
            } else {
                pendingChecked = checkedIngredients;
            }
        }
    }

    public String getCheckedKeys() {
        return checkedHelper.joinCheckedKeys();
    }

    public ArrayList<Integer> getCheckedPositions() {
        return checkedHelper.getCheckedPositions();
    }

    public void restoreChecked(ArrayList<Integer> checkedIngredients) {
        checkedHelper.restoreChecked(checkedIngredients);
    }
}
