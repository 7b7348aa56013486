/*
 * Decides where notifier Runnables run; BackgroundExecutor routes every task callback through one.
 */
package com.elrorio.util.gui.background;

public interface TaskExecutor {
    void execute(Runnable runnable);
}
