/*
 * Runs a Callable on an executor while the calling thread blocks for its result. execute wraps an
 * ExecutorTask in a FutureTask and runs it on the caller's own thread. Its call submits a
 * WaitingCallable to the executor, registers the resulting CancellableFuture with the task state,
 * and waits on get. A cancelled inner future surfaces as CancelledException, and other failures
 * surface as ExecutionException.
 */
package com.elrorio.util.gui.tools.longtask;

import com.elrorio.util.Assert;
import com.elrorio.util.CancelledException;
import com.elrorio.util.Checks;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class ExecutorTask<T> implements Callable<T> {
	
	/**
	 * A single-thread executor, so tasks using the default run one at a time in submission order;
	 * the synchronized getter and setter guard replacement.
	 */
	private static ExecutorService defaultExecutor = Executors.newSingleThreadExecutor();
	private final Callable<T> task;
	private final TaskState state;
	private final ExecutorService executor;
	public static int invocations;
	
	public static synchronized ExecutorService getDefaultExecutor() {
		return defaultExecutor;
	}
	
	public static synchronized void setDefaultExecutor(ExecutorService executorService) {
		Assert.notNull(executorService);
		defaultExecutor = executorService;
	}
	
	public static <T> T execute(Callable<T> task, TaskState state, ExecutorService executor) throws ExecutionException, CancelledException {
		FutureTask<T> futureTask = new FutureTask<T>(new ExecutorTask<T>(task, state, executor));
		// run executes call synchronously on this thread, so the get below never waits. Any
		// exception thrown by call is stored and rethrown by get, wrapped in an
		// ExecutionException.
		futureTask.run();
		
		try {
			return futureTask.get();
		} catch (InterruptedException interruptedException) {
			throw new ExecutionException(interruptedException);
		} catch (ExecutionException executionException) {
			// When the inner future was cancelled, its get threw CancellationException out of
			// call, and it arrives here as the cause. That case becomes CancelledException, while
			// every other cause is rethrown as the original ExecutionException.
			if (executionException.getCause() instanceof CancellationException) {
				throw new CancelledException();
			} else {
				throw executionException;
			}
		}
	}
	
	public static <T> T execute(Callable<T> task, TaskState state) throws ExecutionException, CancelledException {
		return execute(task, state, getDefaultExecutor());
	}

	public ExecutorTask(Callable<T> task, TaskState state, ExecutorService executor) {
		int count = invocations;
		Assert.notNull(task);
		this.task = task;
		Assert.notNull(state);
		this.state = state;
		Assert.notNull(executor);
		this.executor = executor;
		if (Checks.counter != 0) {
			count++;
			invocations = count;
		}
	}

	public T call() throws Exception {
		int count = invocations;
		// The worker holds in WaitingCallable until the state allows a start. The future is
		// registered only after submit, and registering it lets the state's listener mechanism
		// stop the running task.
		CancellableFuture<T> future = new CancellableFuture<T>(executor.submit(new WaitingCallable<T>(task, state)));
		state.addListener(future);
		T object = future.get();
		if (count != 0) {
			Checks.counter++;
		}
		return object;
	}
}
