/*
 * VfsOperationException that either wraps an underlying cause or carries nothing.
 */
package com.elrorio.inet.vfs;

public class VfsIOException extends VfsOperationException {


    public VfsIOException(Throwable cause) {
        super(cause);
    }

    public VfsIOException() {
    }

}
