package com.yahoo.platform.mobile.crt.service.push;

/**
 * Told when a request to the push agent starts and when its answer has come, so the agent can be
 * kept running in between.
 */
interface PushListener {
    void onRequestStarted();

    void onRequestFinished();
}
