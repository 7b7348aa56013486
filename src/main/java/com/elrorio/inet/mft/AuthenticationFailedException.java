/*
 * EventException subtype passing the event and cause unchanged to the superclass.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public class AuthenticationFailedException extends EventException {

    public AuthenticationFailedException(Object event, Throwable cause) {
        super(event, cause);
    }
}
