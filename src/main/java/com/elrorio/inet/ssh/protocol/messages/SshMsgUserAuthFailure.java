/*
 * Holds the authentication methods that may still be tried and whether the last attempt partly
 * succeeded; the list is stored as passed in, not copied.
 */
package com.elrorio.inet.ssh.protocol.messages;

import java.util.List;

public class SshMsgUserAuthFailure extends Message {

    public final List<String> authenticationsThatCanContinue;
    public final boolean partialSuccess;

    public SshMsgUserAuthFailure(List<String> authenticationsThatCanContinue, boolean partialSuccess) {
        this.authenticationsThatCanContinue = authenticationsThatCanContinue;
        this.partialSuccess = partialSuccess;
    }
}
