/*
 * Removes a service from a domain. It records the event through service.write, deletes the
 * described service in the manager and calls onChanged. Any exception goes to service.dispatch.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.events.ServiceDeletedEvent;

class ServiceDeletedTask implements Runnable {

    final AccountTemplateService service;
    final ServiceDeletedEvent event;

    ServiceDeletedTask(AccountTemplateService service, ServiceDeletedEvent event) {
        this.service = service;
        this.event = event;
    }

    public void run() {
        try {
            service.write(this.event);
            service.manager.deleteService(event.getDomainName(), event.getDescriptor());
            service.onChanged();
        }
        catch (Exception e) {
            service.dispatch(e);
        }
    }
}
