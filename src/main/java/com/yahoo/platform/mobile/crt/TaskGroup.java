package com.yahoo.platform.mobile.crt;

import com.yahoo.platform.mobile.crt.b.DispatchTask;

import java.util.ArrayList;

/**
 * A context holder that groups dispatch tasks.
 */
public final class TaskGroup extends ContextHolder {
	// The count of the child tasks
	int groupCount;
	// The pending tasks
	ArrayList<DispatchTask> pendingTasks;

	/**
	 * Creates a task that decrements the group count and, once it reaches zero,
	 * dispatches the pending tasks.
	 */
	public final DispatchTask createCountDownTask() {
		// The countdown runs as a task on the group's own domain, so decrements run one at a time
		// with the group's other tasks.
		return new DispatchTask(this) {
			@Override
			public final void execute() {
				groupCount--;
				if (checkGroupCount()) {
					dispatchPendingTasks();
				}
			}
		};
	}

	private void dispatchPendingTasks() {
		// Pending tasks are released only when the count is exactly zero, and each goes to the
		// domain stored on it.
		if (groupCount == 0 && pendingTasks.size() != 0) {
			// Dispatches all the pending tasks
			for (DispatchTask pendingTask : pendingTasks) {
				dispatcher.dispatch(pendingTask.domain, pendingTask);
			}
			// Clears the pendings
			pendingTasks.clear();
		}
	}

	private boolean checkGroupCount() {
		boolean groupCountRight = false;
		// A negative count means more countdowns than children; it is clamped to 0 and the pending
		// tasks are not released on this call.
		if (groupCount < 0) {
			new StringBuilder("Error, Now GroupCount is: ").append(groupCount).append(". less than zero.");
			// Prevents the minus
			groupCount = 0;
		} else {
			groupCountRight = true;
		}
		return groupCountRight;
	}
} // TaskGroup
