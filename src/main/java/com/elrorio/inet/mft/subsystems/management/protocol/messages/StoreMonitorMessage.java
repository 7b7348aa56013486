/*
 * A request carrying a domain name and a directory monitor; executing it passes both to the
 * service's storeMonitor and answers with an OkMessage, unless that call throws a
 * ManagerException, which propagates to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StoreMonitorMessage extends Message implements Request {

    private final String domain;
    private final DirectoryMonitor monitor;

    public StoreMonitorMessage(String domain, DirectoryMonitor monitor) {
        this.domain = domain;
        this.monitor = monitor;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeMonitor(domain, monitor);
        return new OkMessage();
    }
}
