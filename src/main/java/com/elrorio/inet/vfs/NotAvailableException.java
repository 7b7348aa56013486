/*
 * A ResolveException built from the path of an entry that is not available.
 */
package com.elrorio.inet.vfs;

public class NotAvailableException extends ResolveException {

    public NotAvailableException(String path) {
        super(path);
    }
}
