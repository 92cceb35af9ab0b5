/*
 * Builds one ingredient row: it inflates the row layout, then on each bind sets the label to the
 * ingredient key, loads its image into the row's GIF view and rebuilds the row's content
 * description.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide_core.GsonIngredients;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.widget.IngredientGifView;
import com.yahoo.mobile.client.android.guide_ui.widget.IngredientView;

public final class IngredientBindable implements Bindable {
    private final IngredientView ingredientView;
    private final View itemView;
    private ImageLoader imageLoader;

    @Override
    public final void bind(Object obj) {
        GsonIngredients.Ingredient ingredient = (GsonIngredients.Ingredient) obj;
        this.ingredientView.setIngredientLabel(ingredient.getKey());
        // getGifView() must return an IngredientGifView, or this cast throws ClassCastException.
        this.imageLoader.loadIngredient((IngredientGifView) this.ingredientView.getGifView(), ingredient);
        // The description is the key followed by the filter string, with the selected string
        // appended when the view is checked.
        String str = ingredient.getKey() + this.itemView.getContext().getString(R.string.accessibility_filter);
        // This checked state is read only at bind time; a click toggles the view without calling
        // bind, so the description keeps its old wording until the row is bound again.
        if (this.ingredientView.isChecked()) {
            str = str + this.itemView.getContext().getString(R.string.accessibility_selected);
        }
        this.itemView.setContentDescription(str);
    }

    public IngredientBindable(ViewGroup parent, ImageLoader imageLoader) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is passed
        // only so the layout params are resolved.
        this.itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_ingredient, parent, false);
        // The layout must contain an IngredientView with id ingredient, or the cast fails or later
        // calls throw NullPointerException.
        this.ingredientView = (IngredientView) this.itemView.findViewById(R.id.ingredient);
        this.imageLoader = imageLoader;
    }

    @Override
    public final View getView() {
        return this.itemView;
    }
}
