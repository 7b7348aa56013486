package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

/**
 * EventException subclass that forwards its event and the cause to EventException.
 */
public class FailoverCredentialsException extends EventException {

    public FailoverCredentialsException(Object event, Throwable cause) {
        super(event, cause);
    }
}
