/*
 * Defines the check an account applies to a client address: verify returns normally to allow the
 * address and throws AccessDeniedException to refuse it. copy supplies a separate instance for
 * each account created from a template.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Keep;

import java.net.InetAddress;

@Keep
public interface IPAccessVerifier
{
    /**
     * A shared instance that accepts every address.
     */
    IPAccessVerifier NULL = new NullVerifier();

    void verify(InetAddress ipAddress) throws AccessDeniedException;

    IPAccessVerifier copy();

    @Keep
    class AccessDeniedException extends Exception
    {

        public AccessDeniedException() {
        }

        public AccessDeniedException(String msg) {
            super(msg);
        }

        public AccessDeniedException(String msg, Throwable cause) {
            super(msg, cause);
        }

        public AccessDeniedException(Throwable cause) {
            super(cause);
        }

    }

    @Keep
    class NullVerifier implements IPAccessVerifier
    {
        public void verify(InetAddress ipAddress) throws AccessDeniedException {
        }

        public IPAccessVerifier copy() {
            return this;
        }
    }
}
