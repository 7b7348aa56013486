/*
 * Reply carrying a file's attributes, tagged with the id of the request it answers.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpAttrs extends Message {

    public final int id;
    public final FileAttributes attributes;

    public SshFxpAttrs(int id, FileAttributes attributes) {
        this.id = id;
        this.attributes = attributes;
    }
}
