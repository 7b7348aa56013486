/*
 * A request that passes a domain, a protocol type and a web flag to the management service's
 * kickUser and replies OkMessage once that call returns; a ManagerException propagates instead of
 * a reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class KickUserMessage extends Message implements Request {

    private final String domain;
    private final String protocolType;
    private final boolean isWeb;

    public KickUserMessage(String domain, String protocolType, boolean isWeb) {
        this.domain = domain;
        this.protocolType = protocolType;
        this.isWeb = isWeb;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.kickUser(domain, protocolType, isWeb);
        return new OkMessage();
    }
}
