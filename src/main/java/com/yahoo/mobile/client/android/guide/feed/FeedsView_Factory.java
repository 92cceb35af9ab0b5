/*
 * Builds a FeedsView from the ViewGroup and Toolbar obtained through two stored providers; each b
 * or createInstance call creates a new view and so inflates new layouts.
 */
package com.yahoo.mobile.client.android.guide.feed;

import a.a.a_2;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

/**
 * Creates {@link FeedsView} instances from the given providers.
 */
public final class FeedsView_Factory implements a_2<FeedsView> {

  @Override
  public FeedsView b() {
    return createInstance();
  }
  
  private final b.a.a_2<ViewGroup> viewGroupProvider;
  private final b.a.a_2<Toolbar> toolbarProvider;
  
  public FeedsView_Factory(b.a.a_2<ViewGroup> viewGroupProvider, b.a.a_2<Toolbar> toolbarProvider) {
    // Null checks apply only when assertions are enabled.
    assert viewGroupProvider != null;
    this.viewGroupProvider = viewGroupProvider;
    assert toolbarProvider != null;
    this.toolbarProvider = toolbarProvider;
  }
  
  public FeedsView createInstance() {
    // The ViewGroup is passed as the parent and the Toolbar as the tab container, matching the
    // order of the FeedsView constructor.
    return new FeedsView(viewGroupProvider.b(), toolbarProvider.b());
  }
  
  public static a_2<FeedsView> create(b.a.a_2<ViewGroup> viewGroupProvider, b.a.a_2<Toolbar> toolbarProvider) {
    return new FeedsView_Factory(viewGroupProvider, toolbarProvider);
  }
}
