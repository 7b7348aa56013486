/*
 * Runs tasks immediately on the calling thread; start/stop do nothing.
 */
package com.elrorio.util;

public class DirectExecutor implements Executor {

    public void execute(Task2 task) {
        task.run();
    }

    public void start() {
    }

    public void stop() {
    }
}
