package com.yahoo.android.yconfig;

/**
 * Receives the outcome of an experiments-only fetch.
 */
public interface ConfigCallback {
}
