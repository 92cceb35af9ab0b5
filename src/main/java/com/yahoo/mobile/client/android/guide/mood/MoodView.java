/*
 * Builds the mood screen's views around the injected parts. It inflates the layout into the given
 * container and sets up two RecyclerViews. The results grid uses the grid layout manager,
 * IngredientGridDecoration, the stable-id video adapter and a visibility listener. The horizontal
 * ingredient strip uses IngredientsLayoutManager, IngredientSpacingDecoration and
 * IngredientAdapter, with item animations turned off. The adapters and layout managers are passed
 * in or created here, and kept in fields for outside use.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.support.ViewVisibilityScrollListener;

public final class MoodView {
    private final String ingredientsKey = "ingredients";
    RecyclerView.ItemDecoration ingredientDecoration;
    IngredientAdapter ingredientAdapter;
    private final String featureKey = "feature";
    StableIdAdapter resultsAdapter;
    RecyclerView resultsRecyclerView;
    /**
     * Exposed so callers can reach the grid's layout, for example its state.
     */
    public final GridLayoutManager resultsLayoutManager;
    public Parcelable featuresState = null;
    RecyclerView ingredientsRecyclerView;
    /**
     * Exposed like resultsLayoutManager, for the ingredient strip.
     */
    public final IngredientsLayoutManager ingredientsLayoutManager;
    public Parcelable ingredientsState = null;
    RecyclerView.ItemDecoration resultsDecoration;
    
    public MoodView(ViewGroup viewGroup, IngredientSpacingDecoration ingredientSpacingDecoration, IngredientGridDecoration ingredientGridDecoration, 
    IngredientAdapter ingredientAdapter, StableIdAdapter stableIdAdapter, GridLayoutManager gridLayoutManager, ViewVisibilityScrollListener.VisibleViewListener scrollCallback, 
    ViewVisibility viewVisibility) {
        this.ingredientDecoration = ingredientSpacingDecoration;
        this.resultsDecoration = ingredientGridDecoration;
        this.ingredientAdapter = ingredientAdapter;
        this.resultsAdapter = stableIdAdapter;
        // With attachToRoot true, inflate returns viewGroup itself, so the lookups below search
        // the whole container.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_mood, viewGroup, true);
        this.resultsRecyclerView = (RecyclerView) inflate.findViewById(R.id.resultsRecyclerView);
        this.resultsLayoutManager = gridLayoutManager;
        // The results grid keeps default animations, unlike the ingredient strip.
        this.resultsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.resultsRecyclerView.setLayoutManager(this.resultsLayoutManager);
        this.resultsRecyclerView.addItemDecoration(ingredientGridDecoration);
        this.resultsRecyclerView.setAdapter(stableIdAdapter);
        // Reports visible result views to scrollCallback, with viewVisibility as its second
        // argument.
        ViewVisibilityScrollListener viewVisibilityScrollListener = new ViewVisibilityScrollListener(scrollCallback, viewVisibility);
        // The same listener is registered under both listener types.
        this.resultsRecyclerView.addOnScrollListener(viewVisibilityScrollListener);
        this.resultsRecyclerView.addOnChildAttachStateChangeListener(viewVisibilityScrollListener);
        this.ingredientsRecyclerView = (RecyclerView) inflate.findViewById(R.id.ingredientsRecyclerView);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so ingredients scroll sideways.
        this.ingredientsLayoutManager = new IngredientsLayoutManager(viewGroup.getContext(), 0, false);
        this.ingredientsRecyclerView.setLayoutManager(this.ingredientsLayoutManager);
        this.ingredientsRecyclerView.addItemDecoration(ingredientSpacingDecoration);
        this.ingredientsRecyclerView.setAdapter(ingredientAdapter);
        // With no item animator, changes to ingredient rows apply at once with no animation.
        this.ingredientsRecyclerView.setItemAnimator(null);
    }

    /**
     * A horizontal LinearLayoutManager whose height is set from dimension resources instead of
     * measured from its children.
     */
    public final class IngredientsLayoutManager extends LinearLayoutManager {
        private Context context;

        public IngredientsLayoutManager(Context context, int i, boolean z) {
            // The i and z arguments are ignored; orientation is always horizontal and layout is
            // never reversed.
            super(context, 0, false);
            this.context = context;
        }

        // Height is fixed to one ingredient plus its overflow and margins.
        @Override
        public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Width is the size from widthSpec whatever its mode. With ingredient_size 80,
            // ingredient_overflow 8 and fuji_item_margin 4 pixels, the height is 80 + 16 + 8 =
            // 104.
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), (this.context.getResources().getDimensionPixelSize(R.dimen.ingredient_size) + (this.context.getResources().getDimensionPixelSize(R.dimen.ingredient_overflow) * 2)) + (this.context.getResources().getDimensionPixelSize(R.dimen.fuji_item_margin) * 2));
        }
    }
}
