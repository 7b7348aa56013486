/*
 * Dispatches a CallbackKey on an EventBus as a long task. execute wraps it in an ExecutorTask, so
 * the dispatch runs on the default executor once the state allows, while the caller blocks. call
 * reports progress 0, dispatches, reports 100 and returns the same key object. Any result must
 * therefore be carried by the key itself.
 */
package com.elrorio.util.gui.tools.longtask;

import com.elrorio.util.Assert;
import com.elrorio.util.CallbackKey;
import com.elrorio.util.CancelledException;
import com.elrorio.util.EventBus;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class ProgressiveTask<T extends CallbackKey> implements Callable<T> {
	
	private final EventBus processor;
	private final T task;
	private final ProgressReporter progress;

	public static <T extends CallbackKey> T execute(EventBus processor, T task, ProgressReporter progress, TaskState state) throws ExecutionException, CancelledException {
		return ExecutorTask.execute(new ProgressiveTask<T>(processor, task, progress), state);
	}
	
	public static <T extends CallbackKey> T execute(EventBus processor, T task, LongTaskControl progress) throws ExecutionException, CancelledException {
		// The one control object is passed as both the progress reporter and the task state.
		return execute(processor, task, progress, progress);
	}

	public ProgressiveTask(EventBus processor, T task, ProgressReporter progress) {
		Assert.notNull(processor);
		this.processor = processor;
		Assert.notNull(task);
		this.task = task;
		Assert.notNull(progress);
		this.progress = progress;
	}
	
	public T call() throws Exception {
		progress.setProgress(0);
		processor.dispatch(task);
		// Reached only when dispatch returns normally; if it throws, the last reported progress
		// stays 0.
		progress.setProgress(100);
		return task;
	}
}
