/*
 * Event carrying a non-null Throwable and a fatal flag, false by default; dispatch hands it to
 * publish, inherited from Tally.
 */
package com.elrorio.util.gui.containers;

import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.Listener;
import com.elrorio.util.Tally;

public class ErrorEvent extends Tally {

    private final Throwable cause;
    private final boolean fatal;

    public ErrorEvent(EventBus source, Throwable cause, boolean fatal) {
        super(source);
        Assert.notNull(cause);
        this.cause = cause;
        this.fatal = fatal;
    }

    public ErrorEvent(EventBus source, Throwable cause) {
        this(source, cause, false);
    }

    public Throwable getCause() {
        return cause;
    }

    public boolean isFatal() {
        return fatal;
    }

    public void dispatch() {
        publish();
    }

    /**
     * Each listener reaching here must implement ErrorEventVisitor, or the cast throws
     * ClassCastException.
     */
    @Override
    protected void accept(Listener listener) {
        ((ErrorEventVisitor) listener).visitError(this);
    }
}
