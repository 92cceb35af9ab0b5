/*
 * Fills the injected fields of a DetailActivity. The constructor stores an injector for the
 * BaseActivity part and one object per field. a(instance) rejects null, runs the BaseActivity
 * injector on the same instance, then assigns detailPresenter, guideCore and analytics from a b()
 * call on each stored object. create builds the same injector as the constructor.
 */
package com.yahoo.mobile.client.android.guide;

import a.a_2;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.detail.DetailPresenter;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class DetailActivity_MembersInjector implements a_2<DetailActivity> {
  private final a_2<BaseActivity> superMembersInjector;
  private final b.a.a_2<DetailPresenter> detailPresenterProvider;
  private final b.a.a_2<GuideCore> guideCoreProvider;
  private final b.a.a_2<Analytics> analyticsProvider;

  public DetailActivity_MembersInjector(a_2<BaseActivity> superMembersInjector, b.a.a_2<DetailPresenter> detailPresenterProvider, b.a.a_2<GuideCore> guideCoreProvider, b.a.a_2<Analytics> analyticsProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // fails later, during injection.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert detailPresenterProvider != null;
    this.detailPresenterProvider = detailPresenterProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void a(DetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseActivity part is filled first, so these three fields are assigned after it on every
    // call.
    superMembersInjector.a(instance);
    instance.detailPresenter = detailPresenterProvider.b();
    instance.guideCore = guideCoreProvider.b();
    instance.analytics = analyticsProvider.b();
  }

  public static a_2<DetailActivity> create(a_2<BaseActivity> superMembersInjector, b.a.a_2<DetailPresenter> detailPresenterProvider, b.a.a_2<GuideCore> guideCoreProvider, b.a.a_2<Analytics> analyticsProvider) {
      return new DetailActivity_MembersInjector(superMembersInjector, detailPresenterProvider, guideCoreProvider, analyticsProvider);
  }
}
