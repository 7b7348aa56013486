/*
 * Holds a Callable back until the task state allows it to start, then runs it. The state is
 * finished whether the call returns or throws.
 */
package com.elrorio.util.gui.tools.longtask;

import com.elrorio.util.Assert;

import java.util.concurrent.Callable;

public class WaitingCallable<T> implements Callable<T> {
	
	private final Callable<T> task;
	private final TaskState state;

	public WaitingCallable(Callable<T> task, TaskState state) {
		Assert.notNull(task);
		this.task = task;
		Assert.notNull(state);
		this.state = state;
	}
	
	public T call() throws Exception {
		awaitStart();
		
		try {
			return task.call();
		} finally {
			// finish runs in finally, so the state is released on success, on exception, and when
			// cancellation interrupts the call.
			state.finish();
		}
	}
	
	private void awaitStart() {
		boolean breakOnInterrupt = ExecutorTask.invocations != 0;
		
		// Polls every 100 milliseconds. With GlassPaneLongTask this ends once addListener has set
		// running.
		while (!state.isStopRequested()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException interruptedException) {
				if (breakOnInterrupt) {
					break;
				}
			}
		}
	}
}
