/*
 * The server's answer to the init message: the protocol version it will use and extension
 * name/value pairs; SshFxpVersionCodec reads and writes it.
 */
package com.elrorio.inet.sftp.protocol.messages;

import java.util.Map;

public class SshFxpVersion extends Message {

    public final int version;
    public final Map<String, String> extensionData;

    public SshFxpVersion(int version, Map<String, String> extensionData) {
        this.version = version;
        this.extensionData = extensionData;
    }
}
