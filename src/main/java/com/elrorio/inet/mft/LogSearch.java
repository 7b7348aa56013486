/*
 * Holds a single name, set once in the constructor and read back unchanged.
 */
package com.elrorio.inet.mft;

public class LogSearch {

    private final String name;

    public LogSearch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
