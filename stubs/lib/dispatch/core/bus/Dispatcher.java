/*
 * Stand-in: the small event bus the config SDK posts its events on (no registry serves it). Written
 * from its callers: post(eventType, payload) calls the one method of the event interface on every
 * registered object that implements it, in registration order, on the bus's own thread.
 */
package dispatch.core.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Dispatcher {

    private final List<Object> subscribers;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    Dispatcher(List<Object> subscribers) {
        this.subscribers = subscribers;
    }

    public void post(final Class<?> eventType, final Object payload) {
        final Method handler = eventType.getMethods()[0];
        thread.execute(new Runnable() {
            public void run() {
                for (Object subscriber : subscribers) {
                    if (eventType.isInstance(subscriber)) {
                        try {
                            handler.invoke(subscriber, payload);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            e.getCause().printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
