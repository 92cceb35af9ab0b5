/*
 * Fixed configuration: the endpoint is a constant base URL passed through ServerSetting.rewrite on
 * each call, and the NLP query flag stays off.
 */
package com.yahoo.mobile.client.android.guide_core;

import com.yahoo.mobile.client.ServerSetting;

final class DefaultConfig implements Config {

    final ComponentFactory factory;

    DefaultConfig(ComponentFactory factory) {
        this.factory = factory;
    }

    @Override
    public String getEndpoint() {
        return ServerSetting.rewrite("https://guide.example/v1/");
    }

    @Override
    public boolean isNlpEnabled() {
        return false;
    }
}
