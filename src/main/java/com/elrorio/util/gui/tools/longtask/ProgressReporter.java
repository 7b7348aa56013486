/*
 * Receives progress as a value, or a switch to indeterminate mode; ProgressiveTask reports 0 and
 * 100.
 */
package com.elrorio.util.gui.tools.longtask;

public interface ProgressReporter {
	void setProgress(int i);
	void setIndeterminate(boolean indeterminate);
}
