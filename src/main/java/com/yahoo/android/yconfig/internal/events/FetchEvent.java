package com.yahoo.android.yconfig.internal.events;

import com.yahoo.android.yconfig.internal.FetchRequest;

/**
 * Posted on the bus to run a fetch; received by the transport.
 */
public interface FetchEvent {

    void onFetch(FetchRequest request);
}
