package com.yahoo.android.yconfig;

/**
 * Receives the outcome of a config fetch, on the thread that first created the manager.
 */
public interface ConfigListener {

    /** The fetched config and experiments are in place. */
    void onFetchSucceeded();

    /** The fetch failed; the config already in place stays in force. */
    void onFetchError(ConfigError error);

    /** The fetch is over, whether it succeeded or not. */
    void onFetchFinished();
}
