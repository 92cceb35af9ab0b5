package com.yahoo.mobile.client.android.guide.feed;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

/**
 * Creates {@link FeedsModel} instances from the given provider.
 */
public final class FeedsModel_Factory implements a_2<FeedsModel> {

  /**
   * Builds a new FeedsModel on each call and takes a fresh value from guideCoreProvider every
   * time.
   */
  @Override
  public FeedsModel b() {
    return createInstance();
  }

  private final b.a.a_2<GuideCore> guideCoreProvider;

  public FeedsModel_Factory(b.a.a_2<GuideCore> guideCoreProvider) {
    // Checked only with assertions enabled. Otherwise a null provider fails in createInstance.
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  public FeedsModel createInstance() {
    return new FeedsModel(guideCoreProvider.b());
  }

  public static a_2<FeedsModel> create(b.a.a_2<GuideCore> guideCoreProvider) {
    return new FeedsModel_Factory(guideCoreProvider);
  }
}
