/*
 * Accepts Task2 objects to run, and has start and stop calls.
 */
package com.elrorio.util;

public interface Executor {

    void execute(Task2 task);

    void start();

    void stop();
}
