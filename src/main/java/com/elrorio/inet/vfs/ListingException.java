/*
 * A ResolveException for a listing that failed, wrapping the underlying cause.
 */
package com.elrorio.inet.vfs;

public class ListingException extends ResolveException {

    public ListingException(Throwable cause) {
        super(cause);
    }

}
