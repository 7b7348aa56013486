/*
 * Opens a file on a version 4 server for random access. The public constructor first gets a handle
 * through the file's SftpClient4, with attributes that mark a regular file, then gives the handle
 * and client to the parent class and records the file. The protected constructor takes a handle
 * that is already open and sends nothing.
 */
package com.elrorio.inet.sftp.v4;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.util.DomainConnectionSettings;
import com.elrorio.inet.sftp.SftpClient;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.SftpFile;
import com.elrorio.inet.sftp.SftpRandomAccessFile;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;
import com.elrorio.util.Assert;

public class SftpRandomAccessFile2 extends SftpRandomAccessFile {

    //--- Constructor -------------------------------------
    public SftpRandomAccessFile2(SftpFile file, JFileOpenFlags mode, JAcl.Mask permission)
            throws SftpException {
        // The handle is opened inside the this(...) argument, since no statement can run before
        // delegation; if open throws SftpException, no object is made.
        this(openFileHandle(file, mode, permission),
                (SftpClient) file.getFileSystem());
        // Assigned after delegation because the protected constructor takes no file.
        this.file = file;
    }

    //--- Private Methods ---------------------------------
    private static byte[] openFileHandle(SftpFile file, JFileOpenFlags mode, JAcl.Mask permission)
            throws SftpException {
        Assert.notNull(file);
        Assert.notNull(mode);
        Assert.notNull(permission);
        SftpFileAttributes2 a = new SftpFileAttributes2();
        // Only the type is set, so the open request describes a regular file and nothing else.
        a.setType(DomainConnectionSettings.REGULAR);
        // This cast throws ClassCastException if the file's file system is not an SftpClient4.
        return ((SftpClient4) file.getFileSystem()).open(file.getPath(),
                mode, permission, a);
    }

    //--- Protected Constructor -----------------------------------
    protected SftpRandomAccessFile2(byte[] handle, SftpClient client) {
        super(handle, client);
    }

}
