/*
 * Request carrying only a single name, fixed at construction.
 */
package com.elrorio.inet.mft;

public class MonitorRunRequest {

    private final String name;

    public MonitorRunRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
