/*
 * Request for the AS2 message infos of one domain; execute calls getAs2MessageInfos with the
 * stored domain and returns the list inside an AS2MessageInfosMessage.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetAs2MessageInfosMessage extends Message implements Request {

    private final String domain;

    public GetAs2MessageInfosMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new AS2MessageInfosMessage(service.getAs2MessageInfos(domain));
    }
}
