/*
 * Checked exception raised while delivering an event; it keeps the event it concerns.
 */
package com.elrorio.util;

public class EventException extends Exception {

    private final Object event;

    public EventException(Object event, Throwable cause) {
        // The message is the cause's message, else the cause's toString, or "null" when there is
        // no cause.
        super(cause != null && cause.getMessage() != null ? cause.getMessage() : String.valueOf(cause), cause);
        this.event = event;
    }
}
