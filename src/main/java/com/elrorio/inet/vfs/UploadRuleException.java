package com.elrorio.inet.vfs;

import com.elrorio.util.EventException;

public class UploadRuleException extends EventException {

    public UploadRuleException(Object check, Throwable cause) {
        super(check, cause);
    }
}
