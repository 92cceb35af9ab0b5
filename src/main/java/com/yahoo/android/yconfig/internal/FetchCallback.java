package com.yahoo.android.yconfig.internal;

import com.yahoo.android.yconfig.ConfigError;

/**
 * The outcome of one fetch: onSuccess or onError, then always onFinish.
 */
public interface FetchCallback {

    void onSuccess();

    void onError(ConfigError error);

    void onFinish();
}
