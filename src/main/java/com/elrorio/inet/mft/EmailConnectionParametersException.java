/*
 * Event exception carrying the failing event and its cause, both passed unchanged to
 * EventException.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public class EmailConnectionParametersException extends EventException {

    public EmailConnectionParametersException(Object event, Throwable cause) {
        super(event, cause);
    }
}
