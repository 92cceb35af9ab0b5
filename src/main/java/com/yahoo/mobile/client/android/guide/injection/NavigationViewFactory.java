/*
 * Looks up the NavigationView in the module's activity by R.id.navigation_view on each get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.design.widget.NavigationView;

import com.yahoo.mobile.client.android.guide.R;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the {@link NavigationView} of the module's activity.
 */
public final class NavigationViewFactory implements Factory<NavigationView> {
  private final ActivityViewModule module;

  @Override
  public final NavigationView get() {
    // findViewById only finds the view once the activity's layout holding it has been set, so
    // get() must run after that point.
    NavigationView view = (NavigationView) module.activity.findViewById(R.id.navigation_view);
    // A missing view fails here with an IllegalStateException naming the expected id, before
    // checkNotNull is reached.
    if (view == null) {
      throw new IllegalStateException("NavigationView must be in layout with id R.id.navigation_view");
    }
    return Preconditions.checkNotNull(
        view,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private NavigationViewFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<NavigationView> create(ActivityViewModule module) {
    return new NavigationViewFactory(module);
  }
}
