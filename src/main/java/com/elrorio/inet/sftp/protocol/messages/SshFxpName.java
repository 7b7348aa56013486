/*
 * Reply listing names, each with a filename, a long display form and attributes, tagged with the
 * request id; in the SFTP standard it answers directory reads and path resolution.
 */
package com.elrorio.inet.sftp.protocol.messages;

public class SshFxpName extends Message {

    public final int id;
    public final Entry[] entries;

    public SshFxpName(int id, Entry[] entries) {
        this.id = id;
        this.entries = entries;
    }

    public static class Entry {

        public final String filename;
        public final String longName;
        public final FileAttributes attributes;

        public Entry(String filename, String longName, FileAttributes attributes) {
            this.filename = filename;
            this.longName = longName;
            this.attributes = attributes;
        }
    }
}
