/*
 * A request carrying a server's transport address, a timeout and further settings for
 * syncServerState; executing it passes them all to the service and answers with an OkMessage
 * unless a ManagerException is thrown.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.IPSubstitutor;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.net.TransportAddress;

public class SyncServerStateMessage extends Message implements Request {

    private final TransportAddress server;
    private final long timeout;
    private final String publicKeyStorePassword;
    private final String certificateAlias;
    private final IPSubstitutor ipSubstitutor;
    private final boolean warmFailoverMode;

    public SyncServerStateMessage(TransportAddress server, long timeout, String publicKeyStorePassword,
                                  String certificateAlias, IPSubstitutor ipSubstitutor, boolean warmFailoverMode) {
        this.server = server;
        this.timeout = timeout;
        this.publicKeyStorePassword = publicKeyStorePassword;
        this.certificateAlias = certificateAlias;
        this.ipSubstitutor = ipSubstitutor;
        this.warmFailoverMode = warmFailoverMode;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        // The service takes host and port apart, so the address is split here; server must be
        // non-null by now, since getHost is called on it, and the other values pass through in
        // constructor order.
        service.syncServerState(server.getHost(), server.getPort(), timeout, publicKeyStorePassword, certificateAlias,
            ipSubstitutor, warmFailoverMode);
        return new OkMessage();
    }
}
