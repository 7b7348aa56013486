/*
 * Holds any message by its numeric type code, request id and raw body bytes.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class UnknownMessage extends Message {

    public final int code;
    public final int id;
    public final byte[] data;

    public UnknownMessage(int code, int id, byte[] data) {
        this.code = code;
        this.id = id;
        this.data = data;
    }
}
