/*
 * Common base type for the decoded protocol messages in this package.
 */
package com.elrorio.inet.ssh.protocol.messages;

public abstract class Message {
}
