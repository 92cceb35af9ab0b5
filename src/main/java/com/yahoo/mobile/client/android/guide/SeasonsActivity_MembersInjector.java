/*
 * Injects a SeasonsActivity in two stages. The BaseActivity injector sets the inherited members,
 * then guideCore and seasonsPresenter are each assigned from their own provider. The injector
 * holds only the references passed to its constructor, so one injector can fill any number of
 * activity instances.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.season.SeasonsPresenter;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class SeasonsActivity_MembersInjector implements MembersInjector<SeasonsActivity> {
  private final MembersInjector<BaseActivity> baseActivityInjector;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<SeasonsPresenter> seasonsPresenterProvider;

  public SeasonsActivity_MembersInjector(MembersInjector<BaseActivity> baseActivityInjector, Provider<GuideCore> guideCoreProvider, Provider<SeasonsPresenter> seasonsPresenterProvider) {  
    // Null checks here take effect only when assertions are enabled.
    assert baseActivityInjector != null;
    this.baseActivityInjector = baseActivityInjector;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert seasonsPresenterProvider != null;
    this.seasonsPresenterProvider = seasonsPresenterProvider;
  }

  @Override
  public void injectMembers(SeasonsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled on every call before the subclass fields are assigned.
    baseActivityInjector.injectMembers(instance);
    // Each get() asks the provider again. Whether the same GuideCore comes back each time depends
    // on how that provider is bound.
    instance.guideCore = guideCoreProvider.get();
    instance.seasonsPresenter = seasonsPresenterProvider.get();
  }

  public static MembersInjector<SeasonsActivity> create(MembersInjector<BaseActivity> baseActivityInjector, Provider<GuideCore> guideCoreProvider, Provider<SeasonsPresenter> seasonsPresenterProvider) {  
    return new SeasonsActivity_MembersInjector(baseActivityInjector, guideCoreProvider, seasonsPresenterProvider);
  }
}
