/*
 * A request that passes a domain and a LogSearch to the management service's newLogSearch and
 * answers OkMessage when that returns; a ManagerException propagates instead of a reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.LogSearch;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class NewLogSearchMessage extends Message implements Request {

    private final String domain;
    private final LogSearch search;

    public NewLogSearchMessage(String domain, LogSearch search) {
        this.domain = domain;
        this.search = search;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.newLogSearch(domain, search);
        return new OkMessage();
    }
}
