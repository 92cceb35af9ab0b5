/*
 * Supplies the flag module's enabled value, boxed into a Boolean on each get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BooleanFactory implements Factory<Boolean> {
  private final FlagModule flags;
  private BooleanFactory(FlagModule flags) {
    assert flags != null;
    this.flags = flags;
  }
  
  @Override
  public Boolean get() {  
    // Boxing a primitive boolean never yields null, so this check always passes.
    return Preconditions.checkNotNull(
        flags.enabled, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Boolean> create(FlagModule flags) {  
    return new BooleanFactory(flags);
  }
}
