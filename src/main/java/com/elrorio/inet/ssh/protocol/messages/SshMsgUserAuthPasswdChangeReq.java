/*
 * Holds the prompt text for a password change and its language tag, both fixed at construction.
 */
package com.elrorio.inet.ssh.protocol.messages;

public class SshMsgUserAuthPasswdChangeReq extends Message {

    public final String prompt;
    public final String languageTag;

    public SshMsgUserAuthPasswdChangeReq(String prompt, String languageTag) {
        this.prompt = prompt;
        this.languageTag = languageTag;
    }
}
