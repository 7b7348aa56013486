/*
 * Request for the result of a named log search in a domain, with a line count. execute forwards
 * domain, name and count to getLogSearchResult and reuses LogMessage for the reply, so plain logs
 * and search results share one reply type.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetLogSearchResultMessage extends Message implements Request {

    private final String domain;
    private final String name;
    private final int lines;

    public GetLogSearchResultMessage(String domain, String name, int lines) {
        this.domain = domain;
        this.name = name;
        this.lines = lines;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new LogMessage(service.getLogSearchResult(domain, name, lines));
    }
}
