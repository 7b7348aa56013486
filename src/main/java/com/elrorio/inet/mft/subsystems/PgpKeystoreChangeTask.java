/*
 * Handles a PGP keystore change off the caller's thread: it writes the event, refreshes the
 * service and signals the change, in that order.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.events.PgpKeystoreChangedEvent;

class PgpKeystoreChangeTask implements Runnable {

    final PgpKeystoreChangedEvent event;
    final AccountTemplateService service;

    PgpKeystoreChangeTask(AccountTemplateService service, PgpKeystoreChangedEvent event) {
        this.service = service;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            service.write(event);
            service.refresh();
            service.onChanged();
        } catch (Exception e) {
            // A failure in any step skips the later steps and goes to the service's dispatch, so
            // run itself does not throw.
            service.dispatch(e);
        }
    }
}
