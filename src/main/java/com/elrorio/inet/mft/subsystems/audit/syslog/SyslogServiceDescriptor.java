/*
 * Immutable settings for sending log records to a syslog server: host, port, facility code and
 * process name. equals compares all four fields, while hashCode uses only host and port. The two
 * stay consistent, since equal descriptors share both.
 */
package com.elrorio.inet.mft.subsystems.audit.syslog;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

/**
 * A domain's syslog service: where its log records go. Equal by value, since the server deletes the copy it is sent.
 */
public class SyslogServiceDescriptor extends ServiceDescriptor {

    private final String host;
    private final int port;
    /**
     * Kept as a raw int; SyslogFacility.fromCode turns it into a constant and rejects codes that
     * have none.
     */
    private final int facilityCode;
    private final String processName;

    public SyslogServiceDescriptor(String host, int port, int facilityCode, String processName) {
        this.host = host;
        this.port = port;
        this.facilityCode = facilityCode;
        this.processName = processName;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getFacilityCode() {
        return facilityCode;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean equals(Object other) {
        if (!(other instanceof SyslogServiceDescriptor)) {
            return false;
        }
        SyslogServiceDescriptor descriptor = (SyslogServiceDescriptor) other;
        // host and processName must be non-null here, because equals calls methods on them.
        return host.equals(descriptor.host) && port == descriptor.port && facilityCode == descriptor.facilityCode
            && processName.equals(descriptor.processName);
    }

    public int hashCode() {
        // For host "h" (hash 104) and port 514, the result is 104 * 31 + 514 = 3738.
        return host.hashCode() * 31 + port;
    }
}
