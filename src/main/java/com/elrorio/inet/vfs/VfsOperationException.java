/*
 * VfsException subtype with empty, message-only and cause-only constructors, but none taking both
 * a message and a cause.
 */
package com.elrorio.inet.vfs;

public class VfsOperationException extends VfsException {

    public VfsOperationException() {
    }

    public VfsOperationException(String message) {
        super(message);
    }

    public VfsOperationException(Throwable cause) {
        super(cause);
    }

}
