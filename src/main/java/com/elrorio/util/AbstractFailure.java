/*
 * Records a failure's cause and an optional message, marks the tally as handled, and later
 * rethrows the cause wrapped in a FailureException.
 */
package com.elrorio.util;

public abstract class AbstractFailure extends Tally {
    protected String message;
    protected Throwable cause;

    protected AbstractFailure(EventBus eventBus) {
        super(eventBus);
    }

    public void fail(Throwable cause) {
        failWithMessage(null, cause);
    }

    /**
     * The message is stored before the cause is checked, and setHandled runs only after the cause
     * is assigned.
     */
    public void failWithMessage(String message, Throwable cause) {
        this.message = message;
        Assert.notNull(cause);
        this.cause = cause;
        setHandled();
    }

    protected void rethrowCause() throws FailureException {
        if (cause == null) {
            return;
        }
        // A null message, which fail passes, selects the one-argument constructor.
        if (message != null) {
            throw new FailureException(message, cause);
        } else {
            throw new FailureException(cause);
        }
    }

    protected void requireHandled() throws NotHandledException {
        if (!handled) {
            throw new NotHandledException();
        }
    }
}
