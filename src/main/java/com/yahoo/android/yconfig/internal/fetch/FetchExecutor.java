package com.yahoo.android.yconfig.internal.fetch;

import android.content.Context;

/**
 * Makes the fetch tasks; each task is run by whoever holds it.
 */
public final class FetchExecutor {

    public FetchExecutor(final Context context) {
    }

    public FetchTask createTask(final String endpoint, final FetchParams params) {
        return new FetchTask(endpoint, params);
    }
}
