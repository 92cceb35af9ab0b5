/*
 * Supplies a UserVoiceLauncher by calling the static AppModule2.createMetrics on every get, with
 * no caching of its own; wrap it in DoubleCheck if one shared launcher is needed.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.navigation.UserVoiceLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailSettingsFactory implements Factory<UserVoiceLauncher> {

    private final AppModule2 module;

    private DetailSettingsFactory(AppModule2 module) {
        assert module != null;
        this.module = module;
    }

    /**
     * A null result from createMetrics throws NullPointerException with the message below.
     */
    @Override
    public UserVoiceLauncher get() {
        return Preconditions.checkNotNull(
                AppModule2.createMetrics(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserVoiceLauncher> create(AppModule2 module) {
        return new DetailSettingsFactory(module);
    }

}
