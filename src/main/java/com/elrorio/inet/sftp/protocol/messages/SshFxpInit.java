/*
 * First message of a session, offering a protocol version and extension name/value pairs; unlike
 * the other requests it carries no request id.
 */
package com.elrorio.inet.sftp.protocol.messages;

import java.util.Map;

public class SshFxpInit extends Message {

    public final int version;
    public final Map<String, String> extensionData;

    public SshFxpInit(int version, Map<String, String> extensionData) {
        this.version = version;
        this.extensionData = extensionData;
    }
}
