/*
 * Loads a drawable for the watchlist module's key using the provided activity, or supplies null
 * when the module has no key.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.graphics.drawable.Drawable;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.ImageUtils2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DrawableFactory implements Factory<Drawable> {
  private final WatchlistModule module;
  private final Provider<BaseGuideActivity> activityProvider;
  private DrawableFactory(
      WatchlistModule module, Provider<BaseGuideActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }
  
  // May return null: no drawable is provided without a key.
  @Override
  public Drawable get() {  
    // The activity is fetched even when the key is null, so the provider is called on every get().
    // Unlike the other factories here, the result does not go through a null check.
    BaseGuideActivity activity = activityProvider.get();
    return module.key != null ? ImageUtils2.loadDrawable(activity, module.key) : null;
  }
  
  public static Factory<Drawable> create(
      WatchlistModule module, Provider<BaseGuideActivity> activityProvider) {  
    return new DrawableFactory(module, activityProvider);
  }
}
