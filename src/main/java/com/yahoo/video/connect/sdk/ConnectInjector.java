package com.yahoo.video.connect.sdk;

/**
 * Declares the single injection point that fills a DeviceManager's dependencies.
 */
public interface ConnectInjector {
    void inject(DeviceManager instance);
}
