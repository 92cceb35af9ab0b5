/*
 * Supplies an image selector built for the provided window manager through the app module's static
 * builder, making a new selector on each get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.support.ImageSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WindowManagerFactory implements Factory<ImageSelector> {
  private final AppModule module;
  private final Provider<WindowManager> windowManagerProvider;
  private WindowManagerFactory(AppModule module,
      Provider<WindowManager> windowManagerProvider) {
    assert module != null;
    this.module = module;
    assert windowManagerProvider != null;
    this.windowManagerProvider = windowManagerProvider;
  }
  
  @Override
  public ImageSelector get() {  
    // The window manager is fetched on each call. The result has the raw ImageSelector type, so
    // callers get no element type from it.
    return Preconditions.checkNotNull(
        AppModule.provideManager(windowManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ImageSelector> create(AppModule module, Provider<WindowManager> windowManagerProvider) {  
    return new WindowManagerFactory(module, windowManagerProvider);
  }
}
