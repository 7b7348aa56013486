/*
 * Carries a fixed array of driver names, kept and returned by reference.
 */
package com.elrorio.inet.mft;

public class DbDriversUpdate {

    private final String[] drivers;

    public DbDriversUpdate(String[] drivers) {
        this.drivers = drivers;
    }

    public String[] getDrivers() {
        return drivers;
    }
}
