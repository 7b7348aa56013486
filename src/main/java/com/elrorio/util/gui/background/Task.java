/*
 * Cancellation handle that views call, passing themselves, when the user closes them.
 */
package com.elrorio.util.gui.background;

public interface Task {
    void cancel(TaskView view);
}
