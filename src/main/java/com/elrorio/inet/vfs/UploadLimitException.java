package com.elrorio.inet.vfs;

import com.elrorio.util.EventException;

public class UploadLimitException extends EventException {

    public UploadLimitException(Object check, Throwable cause) {
        super(check, cause);
    }
}
