/*
 * Request asking the management service to close sessions in a domain chosen by local and remote
 * address and port, a username and a selector. All seven values are fixed at construction and
 * passed unchanged to closeDomainConnection.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.CloseSessionSelector;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class CloseDomainConnectionMessage extends Message implements Request {

    private final String domain;
    private final String localAddress;
    private final int localPort;
    private final String remoteAddress;
    private final int remotePort;
    private final String username;
    private final CloseSessionSelector selector;

    public CloseDomainConnectionMessage(String domain, String localAddress, int localPort, String remoteAddress, int remotePort, String username, CloseSessionSelector selector) {
        this.domain = domain;
        this.localAddress = localAddress;
        this.localPort = localPort;
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
        this.username = username;
        this.selector = selector;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.closeDomainConnection(domain, localAddress, localPort, remoteAddress, remotePort, username, selector);
        return new OkMessage();
    }
}
