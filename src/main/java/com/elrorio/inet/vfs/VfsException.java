/*
 * Root checked exception of this package, offering the usual constructors and a wrap helper.
 */
package com.elrorio.inet.vfs;

public class VfsException extends Exception {

    /**
     * A VfsException is returned as it is; any other cause is wrapped, reusing its message when
     * set, otherwise Throwable's cause constructor makes the message the cause's toString. The
     * cause must not be null.
     */
    public static VfsException wrap(Throwable cause) {
        if (cause instanceof VfsException) {
            return (VfsException)cause;
        } else if (cause.getMessage() != null) {
            return new VfsException(cause.getMessage(), cause);
        } else {
            return new VfsException(cause);
        }
    }

    public VfsException() { }

    public VfsException(String message) {
        super(message);
    }

    public VfsException(String message, Throwable cause) {
        super(message, cause);
    }

    public VfsException(Throwable cause) {
        super(cause);
    }

}
