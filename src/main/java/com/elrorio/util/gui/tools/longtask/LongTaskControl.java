/*
 * Combines task state and progress reporting in one type, so a single object can fill both roles.
 */
package com.elrorio.util.gui.tools.longtask;

public interface LongTaskControl extends TaskState, ProgressReporter {
}
