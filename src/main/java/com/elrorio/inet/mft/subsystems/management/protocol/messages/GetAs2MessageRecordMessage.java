/*
 * Request for a single AS2 message record, found by domain and message id. execute passes both to
 * the service's getAs2Message and wraps whatever record comes back in an AS2MessageRecordMessage,
 * without checking it for null.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetAs2MessageRecordMessage extends Message implements Request {

    private final String domain;
    private final String messageId;

    public GetAs2MessageRecordMessage(String domain, String messageId) {
        this.domain = domain;
        this.messageId = messageId;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new AS2MessageRecordMessage(service.getAs2Message(domain, messageId));
    }
}
