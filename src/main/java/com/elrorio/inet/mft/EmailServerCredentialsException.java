/*
 * EventException type that carries an event and its cause to the superclass unchanged.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public class EmailServerCredentialsException extends EventException {

    public EmailServerCredentialsException(Object event, Throwable cause) {
        super(event, cause);
    }
}
