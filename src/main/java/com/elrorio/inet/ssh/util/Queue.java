/*
 * Hands objects from producer threads to consumer threads in first-in first-out order, with every
 * method synchronized on the queue itself so put, get and close can be called from any thread.
 */
package com.elrorio.inet.ssh.util;

import java.util.LinkedList;

/**
 * A blocking queue of messages; get returns null once the queue is closed and empty.
 */
public class Queue {

    private final LinkedList<Object> items = new LinkedList<Object>();
    /**
     * Never cleared once set; items already queued can still be taken after close, and only then
     * does get return null.
     */
    private boolean closed;

    public synchronized void put(Object item) {
        items.addLast(item);
        // Wakes every waiting get; those that find the list empty again go back to waiting.
        notifyAll();
    }

    /**
     * Waits while the queue is empty and open. An interrupt restores the thread's interrupt flag
     * and returns null, the same value a closed empty queue gives.
     */
    public synchronized Object get() {
        while (items.isEmpty() && !closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return items.isEmpty() ? null : items.removeFirst();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
    }
}
