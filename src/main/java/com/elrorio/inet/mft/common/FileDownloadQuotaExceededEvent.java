/*
 * Records a download quota breach, with the limit, service name and account, and publishes itself
 * on the EventBus it was built with.
 */
package com.elrorio.inet.mft.common;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.EventBus;

public class FileDownloadQuotaExceededEvent {

    private final EventBus source;
    private final long limit;
    private final String serviceName;
    private final Account account;

    public FileDownloadQuotaExceededEvent(EventBus source, long limit, String serviceName, Account account) {
        this.source = source;
        this.limit = limit;
        this.serviceName = serviceName;
        this.account = account;
    }

    public void fire() {
        // Each call publishes again; the event object itself is the message.
        source.publish(this);
    }
}
