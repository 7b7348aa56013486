/*
 * An EventException for download limits that passes the check object and cause up unchanged.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.EventException;

public class DownloadLimitException extends EventException {

    public DownloadLimitException(Object check, Throwable cause) {
        super(check, cause);
    }
}
