/*
 * Result holder whose driver name array is null until drivers(String[]) assigns it.
 */
package com.elrorio.inet.mft;

public class DbDriversQuery {

    private String[] drivers;

    public DbDriversQuery() {
    }

    public String[] drivers() {
        return drivers;
    }

    public void drivers(String[] drivers) {
        this.drivers = drivers;
    }
}
