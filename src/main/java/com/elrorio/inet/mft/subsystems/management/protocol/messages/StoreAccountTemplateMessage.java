/*
 * A request carrying a domain name and an account template; executing it passes both to the
 * service's storeAccountTemplate and answers with an OkMessage, unless that call throws a
 * ManagerException, which then propagates to the caller.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.AccountTemplate;

public class StoreAccountTemplateMessage extends Message implements Request {

    private final String domain;
    private final AccountTemplate template;

    public StoreAccountTemplateMessage(String domain, AccountTemplate template) {
        this.domain = domain;
        this.template = template;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeAccountTemplate(domain, template);
        return new OkMessage();
    }
}
