/*
 * A request carrying an array of database driver names; execute passes it, uncopied, to
 * setDbDrivers and replies OkMessage if that call returns normally.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class SetDbDriversMessage extends Message implements Request {

    private final String[] drivers;

    public SetDbDriversMessage(String[] drivers) {
        this.drivers = drivers;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.setDbDrivers(drivers);
        return new OkMessage();
    }
}
