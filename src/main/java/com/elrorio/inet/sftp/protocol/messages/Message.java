/*
 * Common abstract base of the SFTP message classes, letting codecs handle them as one type.
 */
package com.elrorio.inet.sftp.protocol.messages;

public abstract class Message {
}
