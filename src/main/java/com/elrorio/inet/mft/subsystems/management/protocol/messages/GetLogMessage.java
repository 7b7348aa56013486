/*
 * Request for the log of one domain together with a line count; execute passes both to the
 * service's getLog and returns the result in a LogMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetLogMessage extends Message implements Request {

    private final String domain;
    private final int lines;

    public GetLogMessage(String domain, int lines) {
        this.domain = domain;
        this.lines = lines;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new LogMessage(service.getLog(domain, lines));
    }
}
