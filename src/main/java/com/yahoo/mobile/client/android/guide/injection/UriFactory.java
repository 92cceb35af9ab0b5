/*
 * Supplies the app module's Uri unchanged on each get(); a null uri throws NullPointerException at
 * that call, not at construction.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UriFactory implements Factory<Uri> {
  private final AppModule module;
  private UriFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public Uri get() {  
    return Preconditions.checkNotNull(
        module.uri, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Uri> create(AppModule module) {  
    return new UriFactory(module);
  }
}
