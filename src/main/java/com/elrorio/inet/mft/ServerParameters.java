/*
 * Snapshot of server facts: version, install directory, OS and Java details, host name, network
 * interfaces, supported SSL and SSH algorithms, service configurations and license. Besides plain
 * getters, it flattens the interfaces' addresses into one array, checks a descriptor class against
 * the license type string, and finds the first configuration of a given class. The arrays are
 * stored by reference as passed in.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.Configuration;
import com.elrorio.util.net.NetworkInterfaceInfo;

public class ServerParameters {

    private final String version;
    private final String installDirectory;
    private final String osName;
    private final String osVersion;
    private final String javaVersion;
    private final String javaVendor;
    private final String hostName;
    private final NetworkInterfaceInfo[] networkInterfaces;
    private final String[] sslCipherSuites;
    private final String[] sslProtocols;
    private final String[] sshKexes;
    private final String[] sshCiphers;
    private final String[] sshMacs;
    private final String[] sshCompressions;
    private final Configuration[] configurations;
    private ServerLicense license;

    public ServerParameters(String version, String installDirectory, String osName, String osVersion, String javaVersion,
                            String javaVendor, String hostName, NetworkInterfaceInfo[] networkInterfaces,
                            String[] sslCipherSuites, String[] sslProtocols, String[] sshKexes, String[] sshCiphers,
                            String[] sshMacs, String[] sshCompressions, Configuration[] configurations, ServerLicense license) {
        this.version = version;
        this.installDirectory = installDirectory;
        this.osName = osName;
        this.osVersion = osVersion;
        this.javaVersion = javaVersion;
        this.javaVendor = javaVendor;
        this.hostName = hostName;
        this.networkInterfaces = networkInterfaces;
        this.sslCipherSuites = sslCipherSuites;
        this.sslProtocols = sslProtocols;
        this.sshKexes = sshKexes;
        this.sshCiphers = sshCiphers;
        this.sshMacs = sshMacs;
        this.sshCompressions = sshCompressions;
        this.configurations = configurations;
        this.license = license;
    }

    public String getVersion() {
        return version;
    }

    public String getOsName() {
        return osName;
    }

    public ServerLicense getLicense() {
        return license;
    }

    /**
     * Collects addresses in interface order; e.g. interfaces with addresses [a, b] and [c] give
     * [a, b, c]. The loop dereferences networkInterfaces, so it must not be null.
     */
    public String[] getInetAddresses() {
        java.util.List<String> addresses = new java.util.ArrayList<String>();
        for (NetworkInterfaceInfo networkInterface : networkInterfaces) {
            addresses.addAll(java.util.Arrays.asList(networkInterface.getAddresses()));
        }
        return addresses.toArray(new String[addresses.size()]);
    }

    public boolean allowsDescriptor(Class<?> type) {
        // Removes every occurrence of ServiceDescriptor from the simple class name, so
        // SelfRegistrationServiceDescriptor becomes SelfRegistration; a class name without that
        // suffix is used whole.
        String feature = type.getSimpleName().replace("ServiceDescriptor", "");
        // With no license, or a null type, every descriptor is refused; otherwise the check is a
        // case-sensitive substring test on the type, e.g. "SelfRegistration" passes for any type
        // string that contains it.
        return license != null && license.getType() != null && license.getType().contains(feature);
    }

    public String[] getSslCiphers() {
        return sslCipherSuites;
    }

    public String[] getSslProtocols() {
        return sslProtocols;
    }

    public String[] getSshKexes() {
        return sshKexes;
    }

    public String[] getSshCiphers() {
        return sshCiphers;
    }

    public String[] getSshMacs() {
        return sshMacs;
    }

    public String[] getSshCompressions() {
        return sshCompressions;
    }

    /**
     * Scans in array order and returns the first configuration that is an instance of type,
     * subclasses included; returns null when none matches. configurations must not be null, since
     * the loop dereferences it.
     */
    public Configuration findConfiguration(Class<? extends Configuration> type) {
        for (Configuration configuration : configurations) {
            if (type.isInstance(configuration)) {
                return configuration;
            }
        }
        return null;
    }
}
