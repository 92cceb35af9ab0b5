/*
 * Builds a FeedPagerAdapter from the FragmentManager obtained through fragmentManagerProvider,
 * then hands the new adapter to adapterProvider.a before returning it. Both providers are fixed at
 * construction, and each b or createInstance call creates a new adapter.
 */
package com.yahoo.mobile.client.android.guide.feed;

import a.a.a_2;

import android.support.v4.app.FragmentManager;

/**
 * Creates {@link FeedPagerAdapter} instances from the given providers and injects their members.
 */
public final class FeedPagerAdapter_Factory implements a_2<FeedPagerAdapter> {

  @Override
  public FeedPagerAdapter b() {
    return createInstance();
  }
  
  private final a.a_2<FeedPagerAdapter> adapterProvider;
  private final b.a.a_2<FragmentManager> fragmentManagerProvider;
  
  public FeedPagerAdapter_Factory(a.a_2<FeedPagerAdapter> adapterProvider, b.a.a_2<FragmentManager> fragmentManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside createInstance.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }
  
  public FeedPagerAdapter createInstance() {
    FeedPagerAdapter feedPagerAdapter = new FeedPagerAdapter(fragmentManagerProvider.b());
    
    adapterProvider.a(feedPagerAdapter);
    
    return feedPagerAdapter;
  }
  
  public static a_2<FeedPagerAdapter> create(a.a_2<FeedPagerAdapter> adapterProvider, b.a.a_2<FragmentManager> fragmentManagerProvider) {
    return new FeedPagerAdapter_Factory(adapterProvider, fragmentManagerProvider);
  }
}
