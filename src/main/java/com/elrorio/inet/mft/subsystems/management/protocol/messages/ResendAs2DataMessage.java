/*
 * A request that asks the management service to resend one message, given a domain and a message
 * id; execute calls resendAs2Message and replies OkMessage, letting ManagerException propagate.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class ResendAs2DataMessage extends Message implements Request {

    private final String domain;
    private final String messageId;

    public ResendAs2DataMessage(String domain, String messageId) {
        this.domain = domain;
        this.messageId = messageId;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.resendAs2Message(domain, messageId);
        return new OkMessage();
    }
}
