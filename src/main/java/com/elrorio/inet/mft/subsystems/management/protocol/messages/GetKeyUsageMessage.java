/*
 * Request asking whether the key under a given alias is in use; execute passes the alias to the
 * service's isKeyUsed and replies with a KeyUsageMessage carrying that answer.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class GetKeyUsageMessage extends Message implements Request {

    private final String alias;

    public GetKeyUsageMessage(String alias) {
        this.alias = alias;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        return new KeyUsageMessage(service.isKeyUsed(alias));
    }
}
