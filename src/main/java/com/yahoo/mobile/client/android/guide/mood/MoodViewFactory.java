/*
 * Dagger factory that assembles a MoodView from eight providers, each read once per get() call.
 * The providers are captured through createMoodView, the only public entry point, and kept for the
 * factory's lifetime. What lands in each MoodView parameter is decided by argument position in the
 * constructor and in get(), not by the field names or the order the fields are declared in, so
 * those call sites must stay in step with MoodView's constructor.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.internal.Factory;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.support.ViewVisibility;

import javax.inject.Provider;

public final class MoodViewFactory implements Factory<MoodView> {
    private final Provider<ViewGroup> containerProvider;
    private final Provider<IngredientSpacingDecoration> headerProvider;
    private final Provider<IngredientAdapter> adapterProvider;
    private final Provider<IngredientGridDecoration> videoListProvider;
    private final Provider<StableIdAdapter> footerProvider;
    private final Provider<GridLayoutManager> layoutManagerProvider;
    private final Provider<VideoClickListener2> clickListenerProvider;
    private final Provider<ViewVisibility> gridConfigProvider;
    
    /**
     * The argument order follows MoodView's constructor: the IngredientGridDecoration is passed
     * before the IngredientAdapter, the reverse of the field declarations above.
     */
    @Override public final MoodView get() {
      return new MoodView(
          containerProvider.get(), 
          headerProvider.get(), 
          videoListProvider.get(),
          adapterProvider.get(), 
          footerProvider.get(), 
          layoutManagerProvider.get(),
          clickListenerProvider.get(), 
          gridConfigProvider.get());
    }

    private MoodViewFactory(
        Provider<ViewGroup> containerProvider,
        Provider<IngredientSpacingDecoration> headerProvider,
        Provider<IngredientGridDecoration> videoListProvider,
        Provider<IngredientAdapter> adapterProvider, Provider<StableIdAdapter> footerProvider,
        Provider<GridLayoutManager> layoutManagerProvider,
        Provider<VideoClickListener2> clickListenerProvider,
        Provider<ViewVisibility> gridConfigProvider) {  
      // Checked only when assertions are enabled; with them off, a null provider surfaces as a
      // NullPointerException in get().
      assert containerProvider != null;
      this.containerProvider = containerProvider;
      assert headerProvider != null;
      this.headerProvider = headerProvider;
      assert videoListProvider != null;
      this.videoListProvider = videoListProvider;
      assert adapterProvider != null;
      this.adapterProvider = adapterProvider;
      assert footerProvider != null;
      this.footerProvider = footerProvider;
      assert layoutManagerProvider != null;
      this.layoutManagerProvider = layoutManagerProvider;
      assert clickListenerProvider != null;
      this.clickListenerProvider = clickListenerProvider;
      assert gridConfigProvider != null;
      this.gridConfigProvider = gridConfigProvider;
    }

    /**
     * The private constructor leaves this as the only way to obtain the factory; arguments are
     * forwarded in the order received.
     */
    public static Factory<MoodView> createMoodView(
    		Provider<ViewGroup> containerProvider,
        Provider<IngredientSpacingDecoration> headerProvider,
        Provider<IngredientGridDecoration> videoListProvider,
        Provider<IngredientAdapter> adapterProvider, Provider<StableIdAdapter> footerProvider,
        Provider<GridLayoutManager> layoutManagerProvider,
        Provider<VideoClickListener2> clickListenerProvider,
        Provider<ViewVisibility> gridConfigProvider) {  
      return new MoodViewFactory(
          containerProvider,
          headerProvider,
          videoListProvider,
          adapterProvider,
          footerProvider,
          layoutManagerProvider,
          clickListenerProvider,
          gridConfigProvider);
    }
  }
