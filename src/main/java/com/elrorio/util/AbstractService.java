/*
 * Wraps a service object in a start/stop cycle: subclasses supply actualStart and actualStop, and
 * the synchronized methods turn a repeated start or stop into a no-op.
 */
package com.elrorio.util;

public abstract class AbstractService<T> {

    protected T service;
    private boolean started;

    public synchronized void start(T service) throws Exception {
        Assert.notNull(service);
        if (started) {
            return;
        }
        // Assigned before actualStart so the subclass can use it; if actualStart throws, started
        // stays false but this field stays set.
        this.service = service;
        actualStart();
        started = true;
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        actualStop();
        started = false;
        service = null;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    protected abstract void actualStart() throws Exception;

    protected abstract void actualStop();
}
