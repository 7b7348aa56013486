/*
 * A request with no fields whose execute reads the server statistics from the management service
 * and replies with a ServerStatisticsMessage holding them.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetServerStatisticsMessage extends Message implements Request {

    public GetServerStatisticsMessage() {
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new ServerStatisticsMessage(service.getServerStatistics());
    }
}
