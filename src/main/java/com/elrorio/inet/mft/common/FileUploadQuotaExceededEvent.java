/*
 * Describes an upload quota breach with its limit, service name, session id and account; fire
 * publishes this object on the EventBus passed to the constructor.
 */
package com.elrorio.inet.mft.common;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.EventBus;

public class FileUploadQuotaExceededEvent {

    private final EventBus source;
    private final long limit;
    private final String serviceName;
    private final String sessionId;
    private final Account account;

    public FileUploadQuotaExceededEvent(EventBus source, long limit, String serviceName, String sessionId,
                                        Account account) {
        this.source = source;
        this.limit = limit;
        this.serviceName = serviceName;
        this.sessionId = sessionId;
        this.account = account;
    }

    public void fire() {
        // Repeated calls are allowed, and each one publishes the same object once more.
        source.publish(this);
    }
}
