/*
 * Holds SFTP server settings as plain values: version and banner strings, four arrays of algorithm
 * names, a connection timeout, two optional buffer sizes and one boolean flag. It extends
 * Configuration and only stores and returns what it is given.
 */
package com.elrorio.inet.mft.management.descriptors;

public class SftpConfiguration extends Configuration {

    private String softwareVersion;
    private String startupBanner;
    private String authBanner;
    private String[] keyExchanges;
    private String[] ciphers;
    private String[] macs;
    private String[] compressions;
    private long connectionTimeout;
    private Integer sendBufferSize;
    private Integer receiveBufferSize;
    private boolean disableRealPathExpandedLongName;

    /**
     * Leaves strings, arrays and buffer sizes null, the timeout 0 and the flag false, so readers
     * must handle null.
     */
    public SftpConfiguration() {
    }

    /**
     * Arrays are kept by reference, not copied, so a caller that later changes its array changes
     * what the getters return.
     */
    public SftpConfiguration(String softwareVersion, String startupBanner, String authBanner, String[] keyExchanges,
            String[] ciphers, String[] macs, String[] compressions, long connectionTimeout, Integer sendBufferSize,
            Integer receiveBufferSize, boolean disableRealPathExpandedLongName) {
        this.softwareVersion = softwareVersion;
        this.startupBanner = startupBanner;
        this.authBanner = authBanner;
        this.keyExchanges = keyExchanges;
        this.ciphers = ciphers;
        this.macs = macs;
        this.compressions = compressions;
        this.connectionTimeout = connectionTimeout;
        this.sendBufferSize = sendBufferSize;
        this.receiveBufferSize = receiveBufferSize;
        this.disableRealPathExpandedLongName = disableRealPathExpandedLongName;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getStartupBanner() {
        return startupBanner;
    }

    public String getAuthBanner() {
        return authBanner;
    }

    /**
     * The algorithm getters use Supported... names while the fields do not; getSupportedKexes
     * returns keyExchanges.
     */
    public String[] getSupportedKexes() {
        return keyExchanges;
    }

    public String[] getSupportedCiphers() {
        return ciphers;
    }

    public String[] getSupportedMacs() {
        return macs;
    }

    public String[] getSupportedCompressions() {
        return compressions;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Integer rather than int, so null is possible, and unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getSendBufferSize() {
        return sendBufferSize;
    }

    public Integer getReceiveBufferSize() {
        return receiveBufferSize;
    }

    public boolean isDisableRealPathExpandedLongName() {
        return disableRealPathExpandedLongName;
    }
}
