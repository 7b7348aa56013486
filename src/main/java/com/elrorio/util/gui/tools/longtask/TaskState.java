/*
 * Lifecycle of a long task: listener registration, a finish signal, and a flag that is polled
 * before work starts.
 */
package com.elrorio.util.gui.tools.longtask;

import com.elrorio.util.gui.tools.LocaleListener;

public interface TaskState extends LocaleListener {
	void addListener(TaskStateListener listener);
	void finish();
	boolean isStopRequested();
}
