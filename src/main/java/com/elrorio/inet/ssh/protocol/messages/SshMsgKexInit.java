/*
 * Holds one side's algorithm negotiation message: a random cookie, a preference list for each
 * algorithm category and each direction, and the first-packet flag. Transport builds one for the
 * client and reads one from the server. For each category it then picks the first client entry
 * that the server also lists.
 */
package com.elrorio.inet.ssh.protocol.messages;

import java.util.List;

public class SshMsgKexInit extends Message {

    /**
     * Transport fills this with 16 random bytes for the message it sends.
     */
    public final byte[] cookie;
    public final List<String> kexAlgorithms;
    public final List<String> serverHostKeyAlgorithms;
    /**
     * The two directions are negotiated separately, so the client-to-server and server-to-client
     * algorithms can differ.
     */
    public final List<String> encryptionAlgorithmsClientToServer;
    public final List<String> encryptionAlgorithmsServerToClient;
    public final List<String> macAlgorithmsClientToServer;
    public final List<String> macAlgorithmsServerToClient;
    public final List<String> compressionAlgorithmsClientToServer;
    public final List<String> compressionAlgorithmsServerToClient;
    public final List<String> languagesClientToServer;
    public final List<String> languagesServerToClient;
    /**
     * Transport always sends false here.
     */
    public final boolean firstKexPacketFollows;

    public SshMsgKexInit(byte[] cookie, List<String> kexAlgorithms, List<String> serverHostKeyAlgorithms, List<String> encryptionAlgorithmsClientToServer, List<String> encryptionAlgorithmsServerToClient, List<String> macAlgorithmsClientToServer, List<String> macAlgorithmsServerToClient, List<String> compressionAlgorithmsClientToServer, List<String> compressionAlgorithmsServerToClient, List<String> languagesClientToServer, List<String> languagesServerToClient, boolean firstKexPacketFollows) {
        this.cookie = cookie;
        this.kexAlgorithms = kexAlgorithms;
        this.serverHostKeyAlgorithms = serverHostKeyAlgorithms;
        this.encryptionAlgorithmsClientToServer = encryptionAlgorithmsClientToServer;
        this.encryptionAlgorithmsServerToClient = encryptionAlgorithmsServerToClient;
        this.macAlgorithmsClientToServer = macAlgorithmsClientToServer;
        this.macAlgorithmsServerToClient = macAlgorithmsServerToClient;
        this.compressionAlgorithmsClientToServer = compressionAlgorithmsClientToServer;
        this.compressionAlgorithmsServerToClient = compressionAlgorithmsServerToClient;
        this.languagesClientToServer = languagesClientToServer;
        this.languagesServerToClient = languagesServerToClient;
        this.firstKexPacketFollows = firstKexPacketFollows;
    }

    /**
     * The codec sets this, not the constructor; Transport puts it into the exchange hash for both
     * the sent and the received message, so it must be filled by the time send or receive returns.
     */
    public byte[] rawData;
}
