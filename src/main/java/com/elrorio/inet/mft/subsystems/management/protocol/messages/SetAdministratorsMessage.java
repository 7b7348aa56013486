/*
 * A request carrying a set of administrators; execute passes that set, uncopied, to the management
 * service's setAdministrators and replies OkMessage once the call succeeds; a ManagerException
 * propagates instead.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

import java.util.Set;

public class SetAdministratorsMessage extends Message implements Request {

    private final Set<Administrator> administrators;

    public SetAdministratorsMessage(Set<Administrator> administrators) {
        this.administrators = administrators;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setAdministrators(administrators);
        return new OkMessage();
    }
}
