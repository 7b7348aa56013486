/*
 * A checked SMTP failure that can wrap an underlying exception and return it through
 * ExceptionWrapper.getException.
 */
package com.elrorio.inet.smtp;

import com.elrorio.util.ExceptionWrapper;

public class SmtpException extends Exception implements ExceptionWrapper {

    private Exception cause;

    public SmtpException(String msg) {
        super(msg);
    }

    public SmtpException(String msg, Exception cause) {
        this(msg);
        this.cause = cause;
    }

    /**
     * Returns null when the one-argument constructor was used.
     */
    public Exception getException() {
        return cause;
    }
}
