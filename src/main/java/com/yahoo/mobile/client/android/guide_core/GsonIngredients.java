/*
 * Holds a list of ingredient keys, each paired with a local drawable resource id;
 * createFakeIngredients builds a fixed set of ten such pairs in code rather than from parsed data.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.Arrays;
import java.util.List;

public class GsonIngredients {
    private List<Ingredient> ingredientList;

    public List<Ingredient> getIngredients() { return ingredientList; }

    public static class Ingredient {
        private String key;
        /**
         * An Android resource id taken from R.drawable, not a position in the list.
         */
        private int localResource;

        public Ingredient(String key, int localResource) {
            this.key = key;
            this.localResource = localResource;
        }

        public String getKey() {
            return key;
        }

        public int getLocalResource() {
            return localResource;
        }
    }

    static GsonIngredients createFakeIngredients() {
        // Arrays.asList returns a fixed-size list, so adding to or removing from getIngredients()
        // on this result throws UnsupportedOperationException, though set still works.
        List<GsonIngredients.Ingredient> ingredients = Arrays.asList(
                new GsonIngredients.Ingredient("Thrilling", R.drawable.thrilling),
                new GsonIngredients.Ingredient("Funny", R.drawable.funny),
                new GsonIngredients.Ingredient("SciFi", R.drawable.scifi),
                new GsonIngredients.Ingredient("Romantic", R.drawable.romantic),
                new GsonIngredients.Ingredient("Fantasy", R.drawable.fantasy),
                new GsonIngredients.Ingredient("Lighthearted", R.drawable.lighthearted),
                new GsonIngredients.Ingredient("Emotional", R.drawable.emotional),
                new GsonIngredients.Ingredient("Tense", R.drawable.tense),
                new GsonIngredients.Ingredient("Informed", R.drawable.informed),
                new GsonIngredients.Ingredient("Dark", R.drawable.dark));

        GsonIngredients result = new GsonIngredients();
        // Assigned directly because the class has no constructor or setter for the list.
        result.ingredientList = ingredients;
        return result;
    }
}
