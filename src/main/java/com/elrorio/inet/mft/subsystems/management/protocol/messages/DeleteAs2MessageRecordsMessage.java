/*
 * Request to delete several AS2 message records of one domain in a single call. The id array is
 * stored as given and passed whole to deleteAs2Messages; one OkMessage answers the whole batch,
 * and a ManagerException from the service replaces it.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class DeleteAs2MessageRecordsMessage extends Message implements Request {

    private final String domain;
    private final String[] messageRecordIds;

    public DeleteAs2MessageRecordsMessage(String domain, String[] messageRecordIds) {
        this.domain = domain;
        this.messageRecordIds = messageRecordIds;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.deleteAs2Messages(domain, messageRecordIds);
        return new OkMessage();
    }
}
