/*
 * Fills the injected fields of the GuideApplication. The constructor stores an injector typed for
 * ApplicationBase plus one object per field. a(instance) rejects null, runs that ApplicationBase
 * injector on the same instance, then assigns six fields from a b() call on each stored object.
 * create builds the same injector as the constructor.
 */
package com.yahoo.mobile.client.android.guide;

import a.a_2;

import com.yahoo.android.yconfig.ConfigManager;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.settings.Settings;
import com.yahoo.mobile.client.android.guide.utils.KillSwitchController;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.share.apps.ApplicationBase;

public final class GuideApplication_MembersInjector implements a_2<GuideApplication> {
  private final a_2<ApplicationBase> superMembersInjector;
  private final b.a.a_2<GuideCore> guideCoreProvider;
  private final b.a.a_2<Analytics> analyticsProvider;
  private final b.a.a_2<Settings> settingsProvider;
  private final b.a.a_2<FeatureController> featureControllerProvider;
  private final b.a.a_2<ConfigManager> configProvider;
  private final b.a.a_2<KillSwitchController> killSwitchControllerProvider;

  public GuideApplication_MembersInjector(a_2<ApplicationBase> superMembersInjector, b.a.a_2<GuideCore> guideCoreProvider, b.a.a_2<Analytics> analyticsProvider, b.a.a_2<Settings> settingsProvider, b.a.a_2<FeatureController> featureControllerProvider, b.a.a_2<ConfigManager> configProvider, b.a.a_2<KillSwitchController> killSwitchControllerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // fails later, during injection.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert featureControllerProvider != null;
    this.featureControllerProvider = featureControllerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert killSwitchControllerProvider != null;
    this.killSwitchControllerProvider = killSwitchControllerProvider;
  }

  @Override
  public void a(GuideApplication instance) {
    // Unlike the asserts, this check always runs and gives a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The ApplicationBase part is filled first, so the GuideApplication fields are assigned after
    // it.
    superMembersInjector.a(instance);
    // b() is called once per field each time a runs, in the order guideCore, analytics, settings,
    // featureController, config and killSwitchController.
    instance.guideCore = guideCoreProvider.b();
    instance.analytics = analyticsProvider.b();
    instance.settings = settingsProvider.b();
    instance.featureController = featureControllerProvider.b();
    instance.config = configProvider.b();
    instance.killSwitchController = killSwitchControllerProvider.b();
  }

  public static a_2<GuideApplication> create(a_2<ApplicationBase> superMembersInjector, b.a.a_2<GuideCore> guideCoreProvider, b.a.a_2<Analytics> analyticsProvider, b.a.a_2<Settings> settingsProvider, b.a.a_2<FeatureController> featureControllerProvider, b.a.a_2<ConfigManager> configProvider, b.a.a_2<KillSwitchController> killSwitchControllerProvider) {
      return new GuideApplication_MembersInjector(superMembersInjector, guideCoreProvider, analyticsProvider, settingsProvider, featureControllerProvider, configProvider, killSwitchControllerProvider);
  }
}
