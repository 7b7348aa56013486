/*
 * EventException subtype that passes its event and cause straight to the superclass.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public class EmailCredentialsException extends EventException {

    public EmailCredentialsException(Object event, Throwable cause) {
        super(event, cause);
    }
}
