/*
 * A request naming a domain and a search; executing it passes both names, domain first, to the
 * service's startLogSearch and answers with an OkMessage unless a ManagerException is thrown.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StartLogSearchMessage extends Message implements Request {

    private final String domain;
    private final String searchName;

    public StartLogSearchMessage(String domain, String searchName) {
        this.domain = domain;
        this.searchName = searchName;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.startLogSearch(domain, searchName);
        return new OkMessage();
    }
}
