/*
 * Builds a FeedItemDecoration on demand. newInstance takes a Context from its provider, constructs
 * the decoration with it, which reads its dimensions right away, then passes the decoration to
 * membersInjector.a. b() calls newInstance, so each call makes a new decoration. create is a
 * static shorthand for the constructor.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import a.a.a_2;

import android.content.Context;

public final class FeedItemDecoration_Factory implements a_2 {
  private final a.a_2<FeedItemDecoration> membersInjector;

  private final b.a.a_2<Context> contextProvider;

  @Override
  public Object b() {
    return newInstance();
  }

  public FeedItemDecoration_Factory(
      a.a_2<FeedItemDecoration> membersInjector,
      b.a.a_2<Context> contextProvider) {
    // Checked only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public FeedItemDecoration newInstance() {
    // The Context is needed at construction, because the constructor reads dimension resources
    // immediately.
    FeedItemDecoration instance = new FeedItemDecoration(contextProvider.b());
    membersInjector.a(instance);
    return instance;
  }

  public static a_2<FeedItemDecoration> create(
      a.a_2<FeedItemDecoration> membersInjector,
      b.a.a_2<Context> contextProvider) {
    return new FeedItemDecoration_Factory(membersInjector, contextProvider);
  }
}
