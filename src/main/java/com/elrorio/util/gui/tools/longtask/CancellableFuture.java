/*
 * Wraps a Future so it can also be registered as a TaskStateListener. Every Future method forwards
 * unchanged to the wrapped future. A stop notification cancels that future with interruption and
 * then finishes the given task state.
 */
package com.elrorio.util.gui.tools.longtask;

import com.elrorio.util.Assert;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CancellableFuture<T> implements Future<T>, TaskStateListener {

	private final Future<T> future;
	
	public CancellableFuture(Future<T> future) {
		Assert.notNull(future);
		this.future = future;
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}
	
	public boolean isCancelled() {
		return future.isCancelled();
	}
	
	public boolean isDone() {
		return future.isDone();
	}
	
	public T get() throws InterruptedException, ExecutionException {
		return future.get();
	}

	public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return future.get(timeout, unit);
	}

	/**
	 * Cancelling comes first, so a thread blocked in get receives a CancellationException before
	 * the state is finished.
	 */
	public void stop(TaskState state) {
		cancel(true);
		state.finish();
	}
}
