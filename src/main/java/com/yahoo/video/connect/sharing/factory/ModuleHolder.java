/*
 * Keeps one process-wide ModuleHolder. The first getInstance call fixes its SdkContext; later
 * calls return that same instance and ignore their argument.
 */
package com.yahoo.video.connect.sharing.factory;

public final class ModuleHolder {
    private static ModuleHolder instance;
    public final SdkContext sdk;

    /**
     * Returns the singleton instance of {@code this}.
     */
    public static ModuleHolder getInstance(SdkContext sdk) {
        if (instance == null) {
            instance = new ModuleHolder(sdk);
        }

        return instance;
    }

    private ModuleHolder(SdkContext sdkContext) {
        sdk = sdkContext;
    }
}
