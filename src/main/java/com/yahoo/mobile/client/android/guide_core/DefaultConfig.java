package com.yahoo.mobile.client.android.guide_core;

final class DefaultConfig implements Config {

    final ComponentFactory factory;

    DefaultConfig(ComponentFactory factory) {
        this.factory = factory;
    }

    @Override
    public String getEndpoint() {
        return "https://guide.example/v1/";
    }

    /**
     * With this false, search and getFeatures never send nlp=true.
     */
    @Override
    public boolean isNlpEnabled() {
        return false;
    }
}
