package com.yahoo.android.yconfig.internal;

import com.yahoo.android.yconfig.internal.fetch.FetchTask;

/**
 * One fetch, as posted on the bus: the task to run and whom to tell.
 */
public final class FetchRequest {

    public FetchTask task;
    public boolean retrying;
    public FetchCallback callback;
}
