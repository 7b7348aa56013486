/*
 * Adds a service to a domain and may start it. The event is first recorded through service.write.
 * The descriptor then has the configured IP substitutor applied, and the substituted descriptor is
 * added to the manager. An exception at any step goes to service.dispatch, and the steps after it
 * are skipped.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.events.ServiceAddedEvent;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.TransportServiceDescriptor;

class ServiceAddedTask implements Runnable {

    final AccountTemplateService service;
    final ServiceAddedEvent event;

    ServiceAddedTask(AccountTemplateService service, ServiceAddedEvent event) {
        this.service = service;
        this.event = event;
    }

    public void run() {
        try {
            service.write(this.event);
            String domain = event.getDomainName();
            ServiceDescriptor descriptor = event.getDescriptor();
            // The original descriptor is kept for the type test below, while the manager only
            // receives the substituted one.
            ServiceDescriptor descriptor2 = service.applyIpSubstitutor(descriptor, service.settings.getIpSubstitutor());
            service.manager.addService(domain, descriptor2);
            // Non-transport services always start, and transport services start only when the
            // settings force it.
            if (!(descriptor instanceof TransportServiceDescriptor) || service.settings.isForceStart()) {
                service.manager.startService(domain, descriptor2);
            }
            service.onChanged();
        }
        catch (Exception e) {
            service.dispatch(e);
        }
    }
}
