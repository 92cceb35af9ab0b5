/*
 * Supplies the endpoint string and the NLP on/off switch to callers.
 */
package com.yahoo.mobile.client.android.guide_core;

interface Config {

    String getEndpoint();

    boolean isNlpEnabled();
}
