/*
 * Receives a request to stop together with the state to finish; CancellableFuture implements it by
 * cancelling.
 */
package com.elrorio.util.gui.tools.longtask;

public interface TaskStateListener {
	void stop(TaskState state);
}
