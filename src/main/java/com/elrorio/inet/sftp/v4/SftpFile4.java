/*
 * Version 4 file object: each constructor passes its arguments unchanged to SftpFile, while the
 * parameter types pin the parent to SftpFile4, the client to SftpClient4 and the attributes to
 * SftpFileAttributes2.
 */
package com.elrorio.inet.sftp.v4;

import com.elrorio.inet.sftp.SftpFile;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;

/**
 * A file on a server speaking SFTP version 4.
 */
public class SftpFile4 extends SftpFile {

    public SftpFile4(String path, SftpClient4 client) {
        super(path, client);
    }

    public SftpFile4(SftpFile4 parent, String child, SftpClient4 client) {
        super(parent, child, client);
    }

    public SftpFile4(SftpFile4 parent, String child, SftpFileAttributes2 attributes, SftpClient4 client) {
        super(parent, child, attributes, client);
    }
}
