/*
 * Holds a banner text and its language tag, both plain strings set once at construction.
 */
package com.elrorio.inet.ssh.protocol.messages;

public class SshMsgUserAuthBanner extends Message {

    public final String message;
    public final String languageTag;

    public SshMsgUserAuthBanner(String message, String languageTag) {
        this.message = message;
        this.languageTag = languageTag;
    }
}
