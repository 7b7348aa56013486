/*
 * Request for the account info list of one domain; execute fetches it with getAccountInfos and
 * wraps the result in an AccountInfosMessage, letting any ManagerException pass through.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetAccountInfosMessage extends Message implements Request {

    private final String domain;

    public GetAccountInfosMessage(String domain) {
        this.domain = domain;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new AccountInfosMessage(service.getAccountInfos(domain));
    }
}
