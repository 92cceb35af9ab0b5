/*
 * Supplies the video-connect DeviceManager by calling DeviceManager.getInstance with the module's
 * application on every get.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.video.connect.sdk.DeviceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoConnectFactory implements Factory<DeviceManager> {

    private final AppModule2 module;

    private VideoConnectFactory(AppModule2 module) {
        assert module != null;
        this.module = module;
    }

    /**
     * module.application is read at each call rather than at create time, and a null result throws
     * NullPointerException.
     */
    @Override
    public DeviceManager get() {
        return Preconditions.checkNotNull(
                DeviceManager.getInstance(module.application),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DeviceManager> create(AppModule2 module) {
        return new VideoConnectFactory(module);
    }

}
