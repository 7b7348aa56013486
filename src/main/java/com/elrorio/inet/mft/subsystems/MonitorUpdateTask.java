/*
 * Persists a directory monitor update through the service, registers the monitor with the
 * service's manager under the event's domain name, then calls onChanged. A failure at any step
 * skips the remaining steps and goes to service.dispatch rather than out of run.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.monitor.DirectoryMonitorUpdatedEvent;

class MonitorUpdateTask implements Runnable {

    final DirectoryMonitorUpdatedEvent event;
    final AccountTemplateService service;

    MonitorUpdateTask(AccountTemplateService service, DirectoryMonitorUpdatedEvent event) {
        this.service = service;
        this.event = event;
    }

    public void run() {
        try {
            service.write(event);
            service.manager.addDirectoryMonitor(event.getDomainName(), event.getMonitor());
            service.onChanged();
        } catch (Exception e) {
            service.dispatch(e);
        }
    }

}
