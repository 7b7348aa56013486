/*
 * Holds FTP transport settings: a welcome message, a redirection IP, a port range, timeouts,
 * buffer sizes, client-auth and TLS options, cipher and protocol lists, data-channel and blocking
 * flags, a default representation type, and two charset names. The values are set only through the
 * constructors and read through getters.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.inet.util.PortRange;

public class FtpConfiguration extends Configuration {

    /**
     * The fields are not final but have no setters, so they change only in the constructors.
     */
    private String welcomeMessage;
    private String redirectionIp;
    private PortRange portRange;
    private long commandConnectionTimeout;
    private long dataConnectionTimeout;
    /**
     * The buffer sizes are Integer, so null is a possible value distinct from any number. Callers
     * must check for it before unboxing.
     */
    private Integer sendBufferSize;
    private Integer receiveBufferSize;
    private boolean commandNeedClientAuth;
    private boolean dataNeedClientAuth;
    private boolean shutdownSsl;
    private boolean shutdownDataSsl;
    private String[] cipherSuites;
    private String[] enabledProtocols;
    private boolean forceDataChannelEncryption;
    private boolean blockPasvAttack;
    private boolean blockBounceAttack;
    private RepresentationType defaultRepresentationType;
    private String networkCharset;
    private String fileCharset;

    /**
     * Leaves every field at its Java default: null for references, 0 for the timeouts and false
     * for the flags.
     */
    public FtpConfiguration() {
    }

    /**
     * Nineteen positional arguments, including runs of adjacent booleans and of Strings. A swapped
     * pair compiles without error, so check each argument's position against its field.
     */
    public FtpConfiguration(String welcomeMessage, String redirectionIp, PortRange portRange, long commandConnectionTimeout,
            long dataConnectionTimeout, Integer sendBufferSize, Integer receiveBufferSize, boolean commandNeedClientAuth,
            boolean dataNeedClientAuth, boolean shutdownSsl, boolean shutdownDataSsl, String[] cipherSuites,
            String[] enabledProtocols, boolean forceDataChannelEncryption, boolean blockPasvAttack, boolean blockBounceAttack,
            RepresentationType defaultRepresentationType, String networkCharset, String fileCharset) {
        this.welcomeMessage = welcomeMessage;
        this.redirectionIp = redirectionIp;
        this.portRange = portRange;
        this.commandConnectionTimeout = commandConnectionTimeout;
        this.dataConnectionTimeout = dataConnectionTimeout;
        this.sendBufferSize = sendBufferSize;
        this.receiveBufferSize = receiveBufferSize;
        this.commandNeedClientAuth = commandNeedClientAuth;
        this.dataNeedClientAuth = dataNeedClientAuth;
        this.shutdownSsl = shutdownSsl;
        this.shutdownDataSsl = shutdownDataSsl;
        this.cipherSuites = cipherSuites;
        this.enabledProtocols = enabledProtocols;
        this.forceDataChannelEncryption = forceDataChannelEncryption;
        this.blockPasvAttack = blockPasvAttack;
        this.blockBounceAttack = blockBounceAttack;
        this.defaultRepresentationType = defaultRepresentationType;
        this.networkCharset = networkCharset;
        this.fileCharset = fileCharset;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public String getRedirectionIp() {
        return redirectionIp;
    }

    public PortRange getPortRange() {
        return portRange;
    }

    public long getCommandConnectionTimeout() {
        return commandConnectionTimeout;
    }

    public long getDataConnectionTimeout() {
        return dataConnectionTimeout;
    }

    public Integer getSendBufferSize() {
        return sendBufferSize;
    }

    public Integer getReceiveBufferSize() {
        return receiveBufferSize;
    }

    public boolean getCommandNeedClientAuth() {
        return commandNeedClientAuth;
    }

    public boolean getDataNeedClientAuth() {
        return dataNeedClientAuth;
    }

    public boolean getShutdownSsl() {
        return shutdownSsl;
    }

    public boolean getShutdownDataSsl() {
        return shutdownDataSsl;
    }

    /**
     * Both array getters return the stored instance itself, so changes to its elements are seen by
     * every holder of this object.
     */
    public String[] getCipherSuites() {
        return cipherSuites;
    }

    public String[] getEnabledProtocols() {
        return enabledProtocols;
    }

    public boolean isForceDataChannelEncryption() {
        return forceDataChannelEncryption;
    }

    public boolean getBlockPasvAttack() {
        return blockPasvAttack;
    }

    public boolean getBlockBounceAttack() {
        return blockBounceAttack;
    }

    public RepresentationType getDefaultRepresentationType() {
        return defaultRepresentationType;
    }

    public String getNetworkCharset() {
        return networkCharset;
    }

    public String getFileCharset() {
        return fileCharset;
    }

    /**
     * Has a single constant, ASCII.
     */
    public enum RepresentationType {
        ASCII
    }
}
