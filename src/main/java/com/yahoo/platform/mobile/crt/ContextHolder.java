package com.yahoo.platform.mobile.crt;

import android.os.Message;

import com.yahoo.platform.mobile.crt.b.DispatchTask;
import com.yahoo.platform.mobile.crt.b.Dispatcher;

/**
 * The super class of context holder classes that need to be identified by domains.
 */
public class ContextHolder {
    protected final Domain domain;
    /**
     * One dispatcher, and so one handler thread, is shared by every holder.
     */
    protected static final Dispatcher dispatcher = new Dispatcher();

    /**
     * Constructor.
     */
    public ContextHolder() {
        domain = DomainResolver.resolveDomain(this);
    }

    /**
     * Gets the associated Domain.
     */
    public final Domain getDomain() {
        return domain;
    }

    /**
     * Dispatches a task to this holder's domain
     * @param task: The task to be dispatched
     */
    public final void dispatch(DispatchTask task) {
        dispatcher.dispatch(domain, task);
    }

    /**
     * Dispatches a task to this holder's domain after one second.
     * @param task: The task to be dispatched
     */
    public final void dispatchDelayed(DispatchTask task) {
        // A task whose context is already gone is dropped rather than delayed.
        if (task.contextRef != null && task.contextRef.get() != null) {
            // ThreadDomain targets are refused, as in Dispatcher.dispatch.
            if (domain instanceof Dispatcher.ThreadDomain) {
                new StringBuilder("dispatchDelayed() : dispatch on a wrong domain = ").append(domain);
            } else {
                task.domain = domain;
                Message message = new Message();
                // What 1 is the dispatcher's dispatch message, so after 1000 ms this takes the
                // same path as dispatch().
                message.what = 1;
                message.obj = task;
                dispatcher.handler.sendMessageDelayed(message, 1000L);
            }
        }
    }
}
