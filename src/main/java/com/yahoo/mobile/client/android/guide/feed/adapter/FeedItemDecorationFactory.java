/*
 * Creates a FeedItemDecoration from the provided Context on each get(). It then runs the members
 * injector on the new decoration before returning it, so any injected fields are filled before the
 * decoration is used.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FeedItemDecorationFactory implements Factory {
  private final MembersInjector<FeedItemDecoration> decorationLazy;
  private final Provider<Context> context;
  
  @Override
  public final Object get()
  {
    return (FeedItemDecoration)MembersInjectors.injectMembers(decorationLazy, new FeedItemDecoration(context.get()));
  }
  
  private FeedItemDecorationFactory(MembersInjector<FeedItemDecoration> membersInjector, Provider<Context> contextProvider)
  {
    assert (membersInjector != null);
    decorationLazy = membersInjector;
    assert (contextProvider != null);
    context = contextProvider;
  }
  
  /**
   * This is the only way to obtain the factory, since the constructor is private.
   */
  public static Factory<FeedItemDecoration> create(MembersInjector<FeedItemDecoration> membersInjector, Provider<Context> contextProvider)
  {
    return new FeedItemDecorationFactory(membersInjector, contextProvider);
  }
}
