/*
 * Supplies the lightbox listener list through LightboxModule.getItems and rejects a null list with
 * NullPointerException. Whether that list is empty decides which types the presenter and view
 * factories build.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.LightboxListener;

import java.util.List;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LightboxItemsFactory implements Factory<List<LightboxListener>> {
  private final LightboxModule module;

  @Override
  public List<LightboxListener> get() {
    // Each call reads the list afresh from the SdkCore singleton, so a listener added between
    // calls is seen by the next get().
    return Preconditions.checkNotNull(
        LightboxModule.getItems(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private LightboxItemsFactory(LightboxModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<List<LightboxListener>> create(LightboxModule module) {
    return new LightboxItemsFactory(module);
  }
}
