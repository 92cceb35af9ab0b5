package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

public final class LightboxHelperFactory implements a.a.b_2 {
  private final javax.a.a_2<String> experienceNameProvider;

  @Override
  public Object get() {
    // Each call builds a new helper from the provider's current experience name.
    return new LightboxHelper(experienceNameProvider.get());
  }

  private LightboxHelperFactory(javax.a.a_2<String> experienceNameProvider) {
    // Checked only when assertions are enabled.
    assert experienceNameProvider != null;
    this.experienceNameProvider = experienceNameProvider;
  }

  public static a.a.b_2<LightboxHelper> create(javax.a.a_2<String> experienceNameProvider) {
    return new LightboxHelperFactory(experienceNameProvider);
  }
}
