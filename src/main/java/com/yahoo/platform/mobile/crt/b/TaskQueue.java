/*
 * Holds one domain's tasks in FIFO order and keeps only a weak reference to its owning context
 * holder. poll returns null once the owner is collected, and it discards tasks whose own context
 * is gone.
 */
package com.yahoo.platform.mobile.crt.b;

import com.yahoo.platform.mobile.crt.ContextHolder;
import com.yahoo.platform.mobile.crt.Domain;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple queue for the tasks in the same domain.
 */
final class TaskQueue {
    public Domain domain;
    private WeakReference<ContextHolder> ownerRef;
    List<DispatchTask> tasks;

    /**
     * Constructor.
     */
    TaskQueue(Domain domain, ContextHolder owner) {
        this.domain = domain;
        this.ownerRef = new WeakReference<ContextHolder>(owner);
        this.tasks = new LinkedList<DispatchTask>();
    }

    /**
     * Returns the size.
     */
    public final int size() {
        return tasks.size();
    }

    /**
     * Returns the head and removes the head.
     */
    public final DispatchTask poll() {
        DispatchTask task = null;
        // With a collected owner nothing is returned, so the runner's snapshot is empty and the
        // queue is dropped.
        if (ownerRef.get() != null) {
            do {
                if (tasks.size() <= 0) {
                    task = null;
                    break;
                }
                // The loop repeats past tasks whose context was collected; those tasks are removed
                // and lost.
                task = (DispatchTask) tasks.remove(0);
            } while ((task != null) && (task.contextRef.get() == null));
        }

        return task;
    }
}
