/*
 * Contract for something runnable, through one no-argument run method.
 */
package com.elrorio.util;

public interface Task2 {

    void run();
}
