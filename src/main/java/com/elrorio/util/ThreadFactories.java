/*
 * Creates thread factories that make daemon threads with numbered names.
 */
package com.elrorio.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadFactories {

    public static ThreadFactory named(final String name) {
        // Each factory has its own counter, so its threads are numbered from 1, e.g. "io-1",
        // "io-2".
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, name + '-' + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive.
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    /**
     * Same as named.
     */
    public static ThreadFactory create(String name) {
        return named(name);
    }
}
