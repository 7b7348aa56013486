/*
 * Stands for one remote path on a client, and asks the server for its attributes with stat the
 * first time they are needed unless a listing supplied them. Type, size and modification time are
 * all read from those stored attributes, which this class does not refresh afterwards.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.file.JFile;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.util.Assert;
import com.elrorio.util.DomainConnectionSettings;

import java.io.IOException;

/**
 * A file on an SFTP server; its attributes are those of the listing it came from, else asked for when first needed.
 */
public class SftpFile implements JFile {

    protected final String path;
    protected final SftpClient client;
    protected SftpFileAttributes attributes;

    public SftpFile(String path, SftpClient client) {
        Assert.notNull(path);
        Assert.notNull(client);
        this.path = path;
        this.client = client;
    }

    public SftpFile(SftpFile parent, String child, SftpClient client) {
        // Joins with exactly one slash: "/" and "a" give "/a", while "dir" and "a" give "dir/a".
        this(parent.path.endsWith("/") ? parent.path + child : parent.path + '/' + child, client);
    }

    public SftpFile(SftpFile parent, String child, SftpFileAttributes attributes, SftpClient client) {
        this(parent, child, client);
        this.attributes = attributes;
    }

    public SftpClient getFileSystem() {
        return client;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        // Returns the text after the last slash. A path ending in "/" yields an empty name, and a
        // path without a slash yields the whole path.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public SftpFileAttributes getAttributes() throws IOException {
        if (attributes == null) {
            attributes = client.stat(path);
        }
        return attributes;
    }

    public boolean isDirectory() throws IOException {
        return getAttributes().getType() == DomainConnectionSettings.DIRECTORY;
    }

    public long length() throws IOException {
        Long size = getAttributes().getSize();
        // A size the server did not send counts as 0.
        return size == null ? 0 : size.longValue();
    }

    public long lastModified() throws IOException {
        Long time = getAttributes().getModifyTime();
        // Attributes hold seconds, so multiplying by 1000 gives milliseconds. A missing time
        // becomes 0.
        return time == null ? 0 : time.longValue() * 1000;
    }

    public JFile[] listFiles() throws IOException {
        return client.list(this);
    }

    public String toString() {
        return path;
    }
}
