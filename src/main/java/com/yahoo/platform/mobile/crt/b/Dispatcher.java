/*
 * Runs DispatchTasks serially per Domain on worker threads. dispatch posts a message to a handler
 * thread, which appends the task to its domain's TaskQueue and drains pending queues into the
 * executor. A queue moves from pendingQueues to runningQueues while a QueueRunner executes a
 * snapshot of its tasks. When MSG_COMPLETE arrives, the queue goes back to pending, or is removed
 * if it is empty. The queue map and both lists are changed only from handleMessage and
 * drainQueues, so they stay on the handler thread. An executor rejection sets stopped, which
 * pauses draining until the next completion.
 */
package com.yahoo.platform.mobile.crt.b;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.yahoo.platform.mobile.crt.Domain;
import com.yahoo.platform.mobile.crt.TaskGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * A dispatcher to queue/dispatch the DispatchTasks of different Domains.
 */
public final class Dispatcher {
    /* inner classes */
    /**
     * Internal runner for an iteration of tasks in a TaskQueue.
     */
    private static final class QueueRunner implements Runnable {
        TaskQueue queue;
        /**
         * A snapshot taken at construction; tasks added afterwards stay in the queue for a later
         * run.
         */
        List<DispatchTask> tasks;

        public QueueRunner(TaskQueue queue) {
            this.queue = queue;

            // Capacity is only a hint: poll skips tasks whose context is gone, and it returns null
            // at once if the queue's owner is gone.
            tasks = new ArrayList<DispatchTask>(queue.size());

            while (true) {
                DispatchTask task = queue.poll();
                if (task == null) {
                    break;
                } else {
                    tasks.add(task);
                }
            }
        }

        @Override
        public final void run() {
            // Saves the worker thread's domain, creating a ThreadDomain if it has none, so it can
            // be restored after this run.
            Domain oldDomain = getCurrentDomain();
            // Sets the current domain
            currentDomain.set(queue.domain);
            for (int i = 0; i < tasks.size(); i++) {
                DispatchTask task = tasks.get(i);
                task.execute();
                // Update the group count when completing a task
                if (null != task.group) {
                    final TaskGroup tmpGroup = task.group;
                    tmpGroup.dispatch(tmpGroup.createCountDownTask());
                }
            }

            // Restores the current domain
            currentDomain.set(oldDomain);
        }
    }

    /**
     * Posts a finished runner back to the handler thread.
     */
    final class RunnablePoster implements TaskExecutor.Poster {
        @Override
        public final void post(Runnable r) {
            // The completed runner travels as msg.obj and is handled as MSG_COMPLETE on the
            // handler thread.
            Message.obtain(handler, MSG_COMPLETE, r).sendToTarget();
        }
    }

    /* Dispatch handler */
    public final class DispatcherHandler extends Handler {
        public DispatcherHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISPATCH: {
                    DispatchTask task = (DispatchTask) msg.obj;
                    // Tasks whose context has already been collected are dropped without being
                    // queued.
                    if (task == null || task.contextRef.get() == null) {
                        return;
                    }

                    TaskQueue targetQueue = (TaskQueue) queues.get(task.domain);
                    if (targetQueue == null) {
                        // Queues are created lazily, one per domain, weakly owned by the first
                        // task's context.
                        targetQueue = new TaskQueue(task.domain, task.contextRef.get());
                        queues.put(task.domain, targetQueue);
                    }

                    targetQueue.tasks.add(task);

                    // A queue that is already running is not re-added; MSG_COMPLETE puts it back
                    // in pending if new tasks arrived meanwhile.
                    if (!runningQueues.contains(targetQueue) && !pendingQueues.contains(targetQueue)) {
                        pendingQueues.add(targetQueue);
                    }

                    drainQueues();
                }
                break;
                case MSG_COMPLETE: {
                    // A completion frees a worker, so draining is retried after an earlier
                    // rejection.
                    stopped = false;
                    QueueRunner runner = (QueueRunner) msg.obj;
                    if (runningQueues.remove(runner.queue)) {
                        if (runner.queue.size() == 0) {
                            // An empty queue is dropped from the map; the next dispatch to that
                            // domain creates a new one.
                            queues.remove(runner.queue.domain);
                        } else {
                            pendingQueues.add(runner.queue);
                        }
                    }

                    drainQueues();
                }
                break;
                case MSG_REMOVE_TASK: {
                    DispatchTask task = (DispatchTask) msg.obj;
                    if (task == null || task.domain == null) {
                        return;
                    }

                    TaskQueue targetQueue = (TaskQueue) queues.get(task.domain);
                    if (targetQueue == null) {
                        new StringBuilder().append("onRemoveTask() : no task queue @").append(task.domain);
                    } else {
                        // Only still-queued tasks can be removed; a task already taken into a
                        // QueueRunner snapshot will still run.
                        if (targetQueue.tasks.remove(task)) {
                            new StringBuilder().append("onRemoveTask() : remove task[").append(task).append("]@")
                                    .append(task.domain);
                        } else {
                            new StringBuilder().append("onRemoveTask() : the task is not in @").append(task.domain);
                        }
                    }
                }
                break;
                default:
                    new StringBuilder().append("DispatcherHandler: invalid message - ").append(msg.what);
            }
        }
    }

    /** dispatch() method */
    public final void dispatch(Domain domain, DispatchTask task) {
        if (task == null || task.contextRef == null || task.contextRef.get() == null) {
            return;
        }

        // ThreadDomain targets are refused, so tasks go only to resolved domains.
        if (domain instanceof ThreadDomain) {
            new StringBuilder().append("dispatch() : dispatch on a wrong domain = ").append(domain);
            return;
        }

        // The domain is stored on the task because the handler looks up the queue from it.
        task.domain = domain;
        Message.obtain(handler, MSG_DISPATCH, task).sendToTarget();
    }

    public static Domain getCurrentDomain() {
        Domain returnDomain = currentDomain.get();
        if (returnDomain == null) {
            returnDomain = new ThreadDomain();
        }
        // Storing the created ThreadDomain makes later calls on the same thread return the same
        // instance.
        currentDomain.set(returnDomain);
        return currentDomain.get();
    }

    /**
     * Construction method.
     */
    public Dispatcher() {
        // The thread must be started before getLooper can supply the looper for the handler.
        this.thread.start();

        this.handler = new DispatcherHandler(thread.getLooper());

        this.executor = new TaskExecutor(posterAdapter);
    }

    private void drainQueues() {
        while (!stopped && pendingQueues.size() > 0) {
            // Peeks without removing; the queue leaves pendingQueues only once the executor
            // accepts the runner.
            TaskQueue queueTof = (TaskQueue) pendingQueues.get(0);
            QueueRunner runner = new QueueRunner(queueTof);
            if (runner.tasks.size() > 0) {
                try {
                    executor.execute(runner);
                    runningQueues.add(pendingQueues.remove());
                } catch (RejectedExecutionException e) {
                    // No worker thread is available and the queuing is full. Just doesn't dispatch the tasks.
                    stopped = true;

                    // Restores the tasks.
                    for (int i = runner.tasks.size() - 1; i >= 0; i--) {
                        // Reinserting from the last task to the first at index 0 restores the
                        // original order ahead of newer tasks: [a,b] inserts b, then a, giving
                        // [a,b,...].
                        DispatchTask task = (DispatchTask) runner.tasks.get(i);
                        queueTof.tasks.add(0, task);
                    }
                }
            } else {
                // Every task in the snapshot was dead or the owner was collected, so the queue is
                // discarded.
                queues.remove(pendingQueues.remove().domain);
            }
        }
    }

    /**
     * The Domain of the current thread.
     */
    public static final class ThreadDomain extends Domain {
        public ThreadDomain() {
            // Puts the string of the Thread to the thread domain.
            super(Thread.currentThread().toString());
        }
    }

    /* Dispatcher members */
    // Flags
    private boolean stopped = false;

    private RunnablePoster posterAdapter = new RunnablePoster();

    // The task queues of different domains
    private HashMap<Domain, TaskQueue> queues = new HashMap<Domain, TaskQueue>();
    private LinkedList<TaskQueue> pendingQueues = new LinkedList<TaskQueue>();
    private LinkedList<TaskQueue> runningQueues = new LinkedList<TaskQueue>();

    HandlerThread thread = new HandlerThread("RTDispatcher");
    public DispatcherHandler handler;
    private Executor executor;

    /**
     * Per-thread current domain; QueueRunner sets it for the duration of a run.
     */
    private static ThreadLocal<Domain> currentDomain = new ThreadLocal<Domain>();

    /* Message types */
    private static final int MSG_DISPATCH = 1;
    private static final int MSG_COMPLETE = 2;
    private static final int MSG_REMOVE_TASK = 3;
}
