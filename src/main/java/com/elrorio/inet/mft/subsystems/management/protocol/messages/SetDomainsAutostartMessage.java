/*
 * A request carrying a DomainsAutoStart value; execute hands it to the management service's
 * setDomainsAutostart and replies OkMessage, with a ManagerException propagating instead of a
 * reply.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.DomainsAutoStart;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetDomainsAutostartMessage extends Message implements Request {

    private final DomainsAutoStart autostart;

    public SetDomainsAutostartMessage(DomainsAutoStart autostart) {
        this.autostart = autostart;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setDomainsAutostart(autostart);
        return new OkMessage();
    }
}
