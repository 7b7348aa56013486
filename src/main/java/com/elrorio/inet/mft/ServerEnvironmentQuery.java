/*
 * Mutable query whose five environment strings are all null until environment(...) sets them
 * together in one call; the no-argument accessors then read them back.
 */
package com.elrorio.inet.mft;

public class ServerEnvironmentQuery {

    private String osName;
    private String osVersion;
    private String javaVersion;
    private String javaVendor;
    private String hostName;

    public ServerEnvironmentQuery() {
    }

    public String osName() {
        return osName;
    }

    public String osVersion() {
        return osVersion;
    }

    public String javaVersion() {
        return javaVersion;
    }

    public String javaVendor() {
        return javaVendor;
    }

    public String hostName() {
        return hostName;
    }

    /**
     * Takes five Strings in a row, so argument order must match exactly; there is no way to set a
     * single field on its own.
     */
    public void environment(String osName, String osVersion, String javaVersion, String javaVendor, String hostName) {
        this.osName = osName;
        this.osVersion = osVersion;
        this.javaVersion = javaVersion;
        this.javaVendor = javaVendor;
        this.hostName = hostName;
    }
}
