/*
 * A request carrying a domain, a host and a path; execute forwards all three to
 * sendTradingPartnerFile and replies OkMessage once it returns, while a ManagerException
 * propagates instead of a reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SendTradingPartnerFileMessage extends Message implements Request {

    private final String domain;
    private final String host;
    private final String path;

    public SendTradingPartnerFileMessage(String domain, String host, String path) {
        this.domain = domain;
        this.host = host;
        this.path = path;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.sendTradingPartnerFile(domain, host, path);
        return new OkMessage();
    }
}
