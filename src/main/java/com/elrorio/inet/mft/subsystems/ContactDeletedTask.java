/*
 * Applies one contact deletion on the account template service. It records the event through
 * service.write, deletes the contact in the manager under the event bus's name and then calls
 * onChanged. Any exception in these steps goes to service.dispatch instead of leaving run.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.events.ContactDeletedEvent;
import com.elrorio.util.EventBus;

class ContactDeletedTask implements Runnable {

    final AccountTemplateService service;
    final ContactDeletedEvent event;
    final EventBus context;

    ContactDeletedTask(AccountTemplateService service, ContactDeletedEvent event, EventBus context) {
        this.service = service;
        this.event = event;
        this.context = context;
    }

    public void run() {
        try {
            service.write(this.event);
            service.manager.deleteContact(context.getName(), event.getContact());
            service.onChanged();
        }
        catch (Exception e) {
            service.dispatch(e);
        }
    }
}
