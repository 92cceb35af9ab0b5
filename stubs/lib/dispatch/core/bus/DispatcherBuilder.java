/*
 * Stand-in: builds the Dispatcher (see there); register(subscriber) adds an object that receives
 * the events whose interfaces it implements.
 */
package dispatch.core.bus;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DispatcherBuilder {

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();
    public final Dispatcher dispatcher = new Dispatcher(subscribers);

    private DispatcherBuilder() {
    }

    public static DispatcherBuilder create(Context context) {
        return new DispatcherBuilder();
    }

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }
}
