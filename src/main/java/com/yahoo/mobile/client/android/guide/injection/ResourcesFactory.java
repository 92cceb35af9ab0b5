/*
 * Returns the Resources of the module's activity, requested from the activity on each get() rather
 * than stored. If the activity returns null, checkNotNull throws a NullPointerException with the
 * given message.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the {@link Resources} of the module's activity.
 */
public final class ResourcesFactory implements Factory<Resources> {
  private final ActivityViewModule module;

  @Override
  public final Resources get() {
    return Preconditions.checkNotNull(
        module.activity.getResources(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ResourcesFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Resources> create(ActivityViewModule module) {
    return new ResourcesFactory(module);
  }
}
