/*
 * Wraps a handle from the client's open call together with a local file pointer that read and
 * write advance. seek only moves that pointer, and nothing is sent until the next read or write.
 * Each request is capped at BLOCK_SIZE bytes.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;

/**
 * An open remote file, read and written at a file pointer.
 */
public class SftpRandomAccessFile {

    public static final int BLOCK_SIZE = 32768;

    protected final byte[] handle;
    protected final SftpClient client;
    protected SftpFile file;
    private long position;

    public SftpRandomAccessFile(SftpFile file, JFileOpenFlags mode, JAcl.Mask permission) throws SftpException {
        // Opens the file through its own client with empty attributes. The handle stays open until
        // close is called.
        this(file.getFileSystem().open(file.getPath(), mode, permission,
                new SftpFileAttributes()), file.getFileSystem());
        this.file = file;
    }

    protected SftpRandomAccessFile(byte[] handle, SftpClient client) {
        this.handle = handle;
        this.client = client;
    }

    public SftpFile getFile() {
        return file;
    }

    public int read(byte[] b, int off, int len) throws SftpException {
        // At most one block is asked for per call, so a larger len can return fewer bytes. The
        // pointer moves only by a positive count; a zero or negative result leaves it in place.
        int read = client.read(handle, position, b, off, Math.min(len, BLOCK_SIZE));
        if (read > 0) {
            position += read;
        }
        return read;
    }

    public void write(byte[] b, int off, int len) throws SftpException {
        // A large write goes out as consecutive requests at rising offsets. For example, 70000
        // bytes are sent as 32768, 32768 and 4464.
        while (len > 0) {
            int n = Math.min(len, BLOCK_SIZE);
            client.write(handle, position, b, off, n);
            position += n;
            off += n;
            len -= n;
        }
    }

    public long getFilePointer() {
        return position;
    }

    public void seek(long position) {
        this.position = position;
    }

    public long length() throws SftpException {
        // Asks the server through the open handle on every call; a missing size counts as 0.
        Long size = client.fstat(handle).getSize();
        return size == null ? 0 : size.longValue();
    }

    public void close() throws SftpException {
        client.close(handle);
    }
}
