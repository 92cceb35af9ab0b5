/*
 * Fills the injected fields of a MoodActivity. The constructor stores an injector for the
 * BaseActivity part and one object per field. a(instance) rejects null, runs the BaseActivity
 * injector on the same instance, then assigns fullBleedHelper, analytics, featureController and
 * guideCore from a b() call on each stored object. create builds the same injector as the
 * constructor.
 */
package com.yahoo.mobile.client.android.guide;

import a.a_2;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class MoodActivity_MembersInjector implements a_2<MoodActivity> {
  private final a_2<BaseActivity> superMembersInjector;
  private final b.a.a_2<FullBleedHelper> fullBleedHelperProvider;
  private final b.a.a_2<Analytics> analyticsProvider;
  private final b.a.a_2<FeatureController> featureControllerProvider;
  private final b.a.a_2<GuideCore> guideCoreProvider;

  public MoodActivity_MembersInjector(a_2<BaseActivity> superMembersInjector, b.a.a_2<FullBleedHelper> fullBleedHelperProvider, b.a.a_2<Analytics> analyticsProvider, b.a.a_2<FeatureController> featureControllerProvider, b.a.a_2<GuideCore> guideCoreProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // fails later, during injection.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert fullBleedHelperProvider != null;
    this.fullBleedHelperProvider = fullBleedHelperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert featureControllerProvider != null;
    this.featureControllerProvider = featureControllerProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  @Override
  public void a(MoodActivity instance) {
    // Unlike the asserts, this check always runs and gives a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseActivity part is filled first, so these four fields are assigned after it on every
    // call.
    superMembersInjector.a(instance);
    instance.fullBleedHelper = fullBleedHelperProvider.b();
    instance.analytics = analyticsProvider.b();
    instance.featureController = featureControllerProvider.b();
    instance.guideCore = guideCoreProvider.b();
  }

  public static a_2<MoodActivity> create(a_2<BaseActivity> superMembersInjector, b.a.a_2<FullBleedHelper> fullBleedHelperProvider, b.a.a_2<Analytics> analyticsProvider, b.a.a_2<FeatureController> featureControllerProvider, b.a.a_2<GuideCore> guideCoreProvider) {
      return new MoodActivity_MembersInjector(superMembersInjector, fullBleedHelperProvider, analyticsProvider, featureControllerProvider, guideCoreProvider);
  }
}
