/*
 * A request that starts one directory monitor, identified by domain and monitor name, through the
 * service's runMonitor; it replies OkMessage when that call returns and propagates
 * ManagerException.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class RunDirectoryMonitorMessage extends Message implements Request {

    private final String domain;
    private final String monitorName;

    public RunDirectoryMonitorMessage(String domain, String monitorName) {
        this.domain = domain;
        this.monitorName = monitorName;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.runMonitor(domain, monitorName);
        return new OkMessage();
    }
}
