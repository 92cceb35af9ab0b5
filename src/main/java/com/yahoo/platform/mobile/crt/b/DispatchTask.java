package com.yahoo.platform.mobile.crt.b;

import com.yahoo.platform.mobile.crt.ContextHolder;
import com.yahoo.platform.mobile.crt.Domain;
import com.yahoo.platform.mobile.crt.TaskGroup;

import java.lang.ref.WeakReference;

/**
 * A unit of work run by the Dispatcher in a domain. The holder that created it is held weakly:
 * once it is collected the task is dropped instead of run.
 */
public abstract class DispatchTask {
    public final WeakReference<ContextHolder> contextRef;
    /**
     * The domain the task was last dispatched to; set by Dispatcher.dispatch.
     */
    public Domain domain;
    /**
     * The group counted down when this task has run, if any.
     */
    public TaskGroup group;

    public DispatchTask(ContextHolder context) {
        this.contextRef = new WeakReference<ContextHolder>(context);
    }

    public abstract void execute();
}
