package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

/**
 * EventException subtype whose constructor hands the event and the cause to the superclass.
 */
public class FailoverParametersException extends EventException {

    public FailoverParametersException(Object event, Throwable cause) {
        super(event, cause);
    }
}
