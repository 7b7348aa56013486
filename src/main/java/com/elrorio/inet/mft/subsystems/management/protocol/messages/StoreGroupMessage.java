/*
 * A request carrying a domain name and a group; executing it passes both to the service's
 * storeGroup and answers with an OkMessage, unless that call throws a ManagerException, which
 * propagates.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Group;

public class StoreGroupMessage extends Message implements Request {

    private final String domain;
    private final Group group;

    public StoreGroupMessage(String domain, Group group) {
        this.domain = domain;
        this.group = group;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeGroup(domain, group);
        return new OkMessage();
    }
}
