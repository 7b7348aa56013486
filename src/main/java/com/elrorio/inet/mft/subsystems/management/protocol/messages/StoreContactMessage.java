/*
 * A request carrying a domain name and a contact; executing it passes both to the service's
 * storeContact and answers with an OkMessage, unless that call throws a ManagerException, which
 * propagates.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.Contact;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StoreContactMessage extends Message implements Request {

    private final String domain;
    private final Contact contact;

    public StoreContactMessage(String domain, Contact contact) {
        this.domain = domain;
        this.contact = contact;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeContact(domain, contact);
        return new OkMessage();
    }
}
