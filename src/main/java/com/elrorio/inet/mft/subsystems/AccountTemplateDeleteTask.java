/*
 * Runnable that deletes an account template: it hands the event to the service's write, removes
 * the template named by the event's domain and template names through the service's manager, then
 * calls onChanged.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.events.AccountTemplateDeletedEvent;

class AccountTemplateDeleteTask implements Runnable { 

    final AccountTemplateDeletedEvent event;

    final AccountTemplateService service;

    AccountTemplateDeleteTask(AccountTemplateService acountTemplateService, AccountTemplateDeletedEvent accountTemplateDeletedEvent) {
        service=acountTemplateService;
        event=accountTemplateDeletedEvent;
    }


    public void run() {
        // The steps run in this order, so a failure in write skips the delete and onChanged; any
        // exception goes to the service's dispatch instead of escaping run.
        try {
            service. write(
                this. event );
            service. manager.deleteAccountTemplate( event.getDomainName(), event.getTemplateName());
            service. onChanged();
        }
        catch (Exception e) {
            service. dispatch( e);
        }
    }

}
