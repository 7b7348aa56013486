/*
 * Reply to GetDbDriversMessage carrying the driver name array returned by the service's
 * getDbDrivers.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class DbDriversMessage extends Message {

    private final String[] drivers;

    public DbDriversMessage(String[] drivers) {
        this.drivers = drivers;
    }

    public String[] getDrivers() {
        return drivers;
    }
}
