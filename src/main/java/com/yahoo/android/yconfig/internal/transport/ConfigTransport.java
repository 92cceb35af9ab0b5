package com.yahoo.android.yconfig.internal.transport;

import android.content.Context;

import com.yahoo.android.yconfig.Environment;
import com.yahoo.android.yconfig.internal.FetchRequest;
import com.yahoo.android.yconfig.internal.SdkInfo;
import com.yahoo.android.yconfig.internal.events.FetchEvent;
import com.yahoo.android.yconfig.internal.fetch.FetchTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the fetches posted on the bus and hands each successful response to its listeners before
 * the request's callback hears of it. A listener added later first gets the last response.
 */
public final class ConfigTransport implements FetchEvent {

    public interface Listener {
        void onFetched(FetchTask task);
    }

    private final List<Listener> listeners = new ArrayList<Listener>();
    private FetchTask lastFetched;

    public ConfigTransport(final Context context, final List<SdkInfo> sdkInfos, final Environment environment) {
    }

    public synchronized void addListener(final Listener listener) {
        listeners.add(listener);
        if (lastFetched != null) {
            listener.onFetched(lastFetched);
        }
    }

    @Override
    public void onFetch(final FetchRequest request) {
        final FetchTask task = request.task;
        task.run();
        if (task.error != null) {
            request.callback.onError(task.error);
        } else {
            synchronized (this) {
                lastFetched = task;
                for (final Listener listener : listeners) {
                    listener.onFetched(task);
                }
            }
            request.callback.onSuccess();
        }
        request.callback.onFinish();
    }
}
