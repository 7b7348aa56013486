/*
 * EventException subclass whose constructor forwards the event and the cause to the superclass.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public class EmailServerParametersException extends EventException {

    public EmailServerParametersException(Object event, Throwable cause) {
        super(event, cause);
    }
}
