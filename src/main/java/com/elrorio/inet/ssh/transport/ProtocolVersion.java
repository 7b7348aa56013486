/*
 * Parses and rebuilds an SSH identification line of the form SSH-protocolversion-softwareversion,
 * with optional comments after the first space.
 */
package com.elrorio.inet.ssh.transport;

public class ProtocolVersion {

    private final String protocolVersion;
    private final String softwareVersion;
    private final String comments;

    public ProtocolVersion(String protocolVersion, String softwareVersion, String comments) {
        this.protocolVersion = protocolVersion;
        this.softwareVersion = softwareVersion;
        this.comments = comments;
    }

    public static ProtocolVersion parse(String line) throws TransportException {
        if (!line.startsWith("SSH-")) {
            throw new TransportException("Invalid identification: " + line);
        }
        // Splits only at the first hyphen after the prefix, so hyphens in the software version
        // stay: SSH-2.0-My-Soft v1 gives 2.0, My-Soft and v1.
        String[] parts = line.substring(4).split("-", 2);
        // A line with no second hyphen, such as SSH-2.0, is rejected.
        if (parts.length < 2) {
            throw new TransportException("Invalid identification: " + line);
        }
        int space = parts[1].indexOf(' ');
        return space < 0 ? new ProtocolVersion(parts[0], parts[1], null)
                : new ProtocolVersion(parts[0], parts[1].substring(0, space), parts[1].substring(space + 1));
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Rebuilds exactly the parsed line, because comments keep everything after the first space;
     * Transport puts this string into the exchange hash.
     */
    public String toString() {
        return "SSH-" + protocolVersion + "-" + softwareVersion + (comments != null ? " " + comments : "");
    }
}
