/*
 * An EventException for operation rules that passes on the check object and cause.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.EventException;

public class OperationRuleException extends EventException {

    public OperationRuleException(Object check, Throwable cause) {
        super(check, cause);
    }
}
