/*
 * Inflates one ingredient tile and binds an ingredient to it by loading its image into the tile's
 * gif view and setting an accessibility description. The image loader comes from the hosting
 * activity's component, so the parent's activity must be a BaseActivity.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide.widget.IngredientGifView;
import com.yahoo.mobile.client.android.guide_core.GsonIngredients;

public class IngredientModule implements Bindable<GsonIngredients.Ingredient> {
    private final IngredientGifView gifView;
    private final View rootView;
    private ImageLoader imageLoader;

    public IngredientModule(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_ingredient,
                parent, false);
        gifView = (IngredientGifView) rootView.findViewById(R.id.image);

        BaseActivity activity = (BaseActivity) ContextUtils.getActivity(parent);
        imageLoader = activity.getActivityComponent().imageLoader();
    }

    @Override
    public void bind(GsonIngredients.Ingredient data) {
        imageLoader.loadIngredient(gifView, data);

        // The description joins three parts with no separators: the ingredient key, then the
        // filter string, then the selected string, which is added only while the gif view is
        // checked. It reflects the checked state at bind time.
        String contentDescription = new StringBuilder()
                .append(data.getKey())
                .append(rootView.getContext().getString(R.string.accessibility_filter))
                .append(gifView.isChecked() ? rootView.getContext().
                        getString(R.string.accessibility_selected) : "")
                .toString();

        rootView.setContentDescription(contentDescription);
    }

    @Override
    public View getView() {
        return rootView;
    }
}
