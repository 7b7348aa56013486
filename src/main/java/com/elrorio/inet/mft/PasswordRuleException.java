/*
 * EventException subtype that passes the triggering event and its cause straight to the
 * superclass.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventException;

public class PasswordRuleException extends EventException {

    public PasswordRuleException(Object event, Throwable cause) {
        super(event, cause);
    }
}
