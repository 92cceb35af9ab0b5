/*
 * Creates CollectionDecorator instances from a FullBleedHelper and a BaseActivity, then applies a
 * members injector to each. The constructor stores its three arguments. b() builds a new decorator
 * per call, and create() wraps the constructor.
 */
package com.yahoo.mobile.client.android.guide.collection;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

public final class CollectionDecorator_Factory implements a_2<CollectionDecorator> {
  private final a.a_2<CollectionDecorator> collectionDecoratorMembersInjector;
  private final b.a.a_2<FullBleedHelper> fullBleedHelperProvider;
  private final b.a.a_2<BaseActivity> activityProvider;

  public CollectionDecorator_Factory(
      a.a_2<CollectionDecorator> collectionDecoratorMembersInjector,
      b.a.a_2<FullBleedHelper> fullBleedHelperProvider,
      b.a.a_2<BaseActivity> activityProvider) {
    // These are Java asserts, so they run only when assertions are enabled; otherwise a null
    // argument is kept and fails later, in b().
    assert collectionDecoratorMembersInjector != null;
    this.collectionDecoratorMembersInjector = collectionDecoratorMembersInjector;
    assert fullBleedHelperProvider != null;
    this.fullBleedHelperProvider = fullBleedHelperProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public CollectionDecorator b() {
    // The helper and the activity are obtained again on every call, so each decorator reads its
    // sizes from the activity obtained in that call. The members injector runs only after
    // construction.
    CollectionDecorator instance = new CollectionDecorator(fullBleedHelperProvider.b(), activityProvider.b());
    collectionDecoratorMembersInjector.a(instance);
    return instance;
  }

  public static a_2<CollectionDecorator> create(
      a.a_2<CollectionDecorator> collectionDecoratorMembersInjector,
      b.a.a_2<FullBleedHelper> fullBleedHelperProvider,
      b.a.a_2<BaseActivity> activityProvider) {
    return new CollectionDecorator_Factory(collectionDecoratorMembersInjector, fullBleedHelperProvider, activityProvider);
  }
}
