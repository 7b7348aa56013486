/*
 * Holds the process-wide TaskExecutor through which BackgroundTask and its notifiers post their
 * show, finish and error callbacks. It defaults to SwingExecutor, so those callbacks run on the
 * Swing event dispatch thread until setExecutor replaces it.
 */
package com.elrorio.util.gui.background;

import com.elrorio.util.Assert;
import com.elrorio.util.gui.background.swing.SwingExecutor;

public class BackgroundExecutor {
    private static TaskExecutor executor = new SwingExecutor();

    public static TaskExecutor getExecutor() {
        return executor;
    }

    public static void setExecutor(TaskExecutor executor) {
        Assert.notNull(executor);

        BackgroundExecutor.executor = executor;
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private BackgroundExecutor() {
    }
}
