package com.yahoo.mobile.client.android.guide_core;

import rx.subjects.SerializedSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InjectCoreModule_ProvideSerializedSubjectFactory implements Factory<SerializedSubject<Boolean, Boolean>> {
  private final ComponentFactory module;

  public InjectCoreModule_ProvideSerializedSubjectFactory(ComponentFactory module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final SerializedSubject<Boolean, Boolean> get() {
    // Whether callers share one Boolean subject depends entirely on createSubject(),
    // since nothing is stored here. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        ComponentFactory.createSubject(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SerializedSubject<Boolean, Boolean>> create(ComponentFactory module) {
    return new InjectCoreModule_ProvideSerializedSubjectFactory(module);
  }
}
