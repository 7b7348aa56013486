/*
 * Checked exception for subsystem failures. Its four constructors pass the message and the cause
 * straight to Exception.
 */
package com.elrorio.inet.mft.subsystems;

public class SubsystemException extends Exception {

    public SubsystemException() {
    }

    public SubsystemException(String message) {
        super(message);
    }

    public SubsystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public SubsystemException(Throwable cause) {
        super(cause);
    }

}
