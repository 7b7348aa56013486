/*
 * Event base that publishes itself on an event bus and records whether a listener marked it
 * handled; ensureHandled throws afterwards if none did.
 */
package com.elrorio.util;

public abstract class Tally {

    protected final EventBus eventBus;
    protected boolean handled;

    protected Tally(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setHandled() {
        handled = true;
    }

    /**
     * Identical to publish.
     */
    public void dispatch() {
        eventBus.publish(this);
    }

    public void publish() {
        eventBus.publish(this);
    }

    /**
     * Meant to be called after publishing; it fails with the concrete class name when setHandled
     * was never called.
     */
    public void ensureHandled() {
        if (!handled) {
            throw new IllegalStateException(getClass().getName() + " not handled");
        }
    }

    protected abstract void accept(Listener listener);
}
