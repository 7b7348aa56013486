/*
 * Reply ending a request with a numeric status code, a human-readable message and the language tag
 * of that message, tagged with the request id.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpStatus extends Message {

    public final int id;
    public final int statusCode;
    public final String message;
    public final String languageTag;

    public SshFxpStatus(int id, int statusCode, String message, String languageTag) {
        this.id = id;
        this.statusCode = statusCode;
        this.message = message;
        this.languageTag = languageTag;
    }
}
