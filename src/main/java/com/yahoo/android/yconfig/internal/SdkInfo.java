package com.yahoo.android.yconfig.internal;

/**
 * A name and version sent with each fetch, e.g. the SDK's own or one the app adds.
 */
public final class SdkInfo {

    public final String name;
    public final String version;

    public SdkInfo(final String name, final String version) {
        this.name = name;
        this.version = version;
    }
}
