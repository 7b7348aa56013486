/*
 * An event that calls a Callback handler itself; when accept returns true, later handlers are
 * skipped.
 */
package com.elrorio.util;

public interface CallbackKey<H extends Callback> {

    boolean accept(H handler, EventBus eventBus) throws EventException;

    /**
     * DefaultEventBus.dispatch calls this when no handler is subscribed for any of the event's
     * types.
     */
    void onNotHandled() throws EventException;
}
