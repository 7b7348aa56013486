/*
 * Carries out SFTP version 3 file operations by turning each call into a request packet, sending
 * it with request and reading the reply. Calls that return nothing pass the reply to checkStatus.
 * Calls with a result take it through expect as an attributes, handle, data or name packet. Most
 * requests take their id from nextId, and the public constructor registers the reply types before
 * initProtocol runs.
 */
package com.elrorio.inet.sftp.v3;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFile;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.SftpClient;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.SftpFile;
import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.packets.SftpName;
import com.elrorio.inet.sftp.packets.SshFxpAttrs;
import com.elrorio.inet.sftp.packets.SshFxpFstat;
import com.elrorio.inet.sftp.packets.SshFxpLstat;
import com.elrorio.inet.sftp.packets.SshFxpName;
import com.elrorio.inet.sftp.packets.SshFxpStat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpClose;
import com.elrorio.inet.sftp.protocol.messages.SshFxpData;
import com.elrorio.inet.sftp.protocol.messages.SshFxpFsetStat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpHandle;
import com.elrorio.inet.sftp.protocol.messages.SshFxpMkdir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpOpen;
import com.elrorio.inet.sftp.protocol.messages.SshFxpOpendir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRead;
import com.elrorio.inet.sftp.protocol.messages.SshFxpReaddir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRealPath;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRemove;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRename;
import com.elrorio.inet.sftp.protocol.messages.SshFxpRmdir;
import com.elrorio.inet.sftp.protocol.messages.SshFxpSetStat;
import com.elrorio.inet.sftp.protocol.messages.SshFxpWrite;
import com.elrorio.inet.sftp.v3.packets.SshFxpStatus2;
import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.Assert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SFTP client speaking protocol version 3.
 */
public class SftpClient3 extends SftpClient {

    public static final int VERSION = 3;

    //--- Constructor -------------------------------------
    public SftpClient3(Connection connection, SftpConfiguration configuration) throws IOException {
        super(VERSION, connection, configuration);
        setupReader();
        initProtocol();
    }

    /**
     * Unlike the public constructor, this one calls neither setupReader nor initProtocol, so those
     * steps fall to the subclass that uses it.
     */
    protected SftpClient3(int requestedVersion, Connection connection,
                          SftpConfiguration configuration) throws IOException {
        super(requestedVersion, connection, configuration);
    }

    //--- Protected Methods -------------------------------
    protected void setupReader() {
        // Binds reply type codes to packet classes: 101 to status, 104 to name and 105 to
        // attributes; 101 matches SshFxpStatus2.TYPE.
        registerPacket(101, SshFxpStatus2.class);
        registerPacket(104, SshFxpName.class);
        registerPacket(105, SshFxpAttrs.class);
    }

    protected SftpFileAttributes getStat(SftpPacket request) throws SftpException {
        // Shared by stat, lstat and fstat: sends the request and returns the attributes from the
        // reply, which expect must accept as SshFxpAttrs.
        return expect(request(request), SshFxpAttrs.class).getAttributes();
    }

    protected void sendStatusRequest(SftpPacket request) throws SftpException {
        checkStatus(request(request));
    }

    protected byte[] open(SftpPacket request) throws SftpException {
        return expect(request(request), SshFxpHandle.class).handle;
    }

    //--- Public Methods ----------------------------------
    public JFile getFile(String pathname) {
        Assert.notNull(pathname);
        return new SftpFile(pathname, this);
    }

    public JFile getFile(JFile parent, String child) {
        return new SftpFile((SftpFile) parent, child, this);
    }

    public JFile getFile(JFile parent, String child, SftpFileAttributes a) {
        // Builds the file with attributes already in hand, as list does with the attributes from
        // each directory entry.
        return new SftpFile((SftpFile) parent, child, a, this);
    }

    public SftpFileAttributes stat(String path) throws SftpException {
        return getStat(new SshFxpStat(path));
    }

    public SftpFileAttributes lstat(String path) throws SftpException {
        return getStat(new SshFxpLstat(path));
    }

    public SftpFileAttributes fstat(byte[] handle) throws SftpException {
        return getStat(new SshFxpFstat(handle));
    }

    public void setStat(String path, SftpFileAttributes a) throws SftpException {
        checkStatus(request(new SshFxpSetStat(nextId(), path, a.toFileAttributes())));
    }

    public void setFstat(byte[] handle, SftpFileAttributes a) throws SftpException {
        checkStatus(request(new SshFxpFsetStat(nextId(), handle, a.toFileAttributes())));
    }

    public void mkdir(String path, SftpFileAttributes a) throws SftpException {
        checkStatus(request(new SshFxpMkdir(nextId(), path, a.toFileAttributes())));
    }

    public byte[] open(String filename, JFileOpenFlags flags, JAcl.Mask permissions,
                       SftpFileAttributes a) throws SftpException {
        // Permissions are filled in only when the call may create the file and the attributes name
        // none; the caller's attribute object is changed in place and keeps them after the call.
        if (a.getPermissions() == null && flags.create) {
            a.setPermissions(permissions.getValue());
        }
        // The reply is taken as SshFxpHandle; its opaque handle names the file in later read,
        // write, fstat and close calls.
        return expect(request(new SshFxpOpen(nextId(), filename, flags, a.toFileAttributes())), SshFxpHandle.class).handle;
    }

    public void close(byte[] handle) throws SftpException {
        checkStatus(request(new SshFxpClose(nextId(), handle)));
    }

    public int read(byte[] handle, long offset, byte[] b, int off, int len) throws SftpException {
        // Asks for len bytes at offset; an EOF status means the end of the file, and any other
        // reply is taken as data.
        Object reply = request(new SshFxpRead(nextId(), handle, offset, len));
        if (isStatus(reply, SshFxpStatus2.SSH_FX_EOF)) {
            return -1;
        }
        byte[] data = expect(reply, SshFxpData.class).data;
        // The reply may hold fewer bytes than were asked for: with len 4096 and 1000 bytes
        // returned, b[off] to b[off+999] are filled and 1000 is returned.
        System.arraycopy(data, 0, b, off, data.length);
        return data.length;
    }

    public void write(byte[] handle, long offset, byte[] b, int off, int len) throws SftpException {
        // Only the slice b[off, off+len) is sent: with off 2 and len 3, that is b[2], b[3] and
        // b[4].
        checkStatus(request(new SshFxpWrite(nextId(), handle, offset, Arrays.copyOfRange(b, off, off + len))));
    }

    public JFile[] list(SftpFile dir) throws SftpException {
        // Opens the directory, then reads batches until the server answers with an EOF status; an
        // empty directory gives EOF at once and an empty array.
        byte[] handle = expect(request(new SshFxpOpendir(nextId(), dir.getPath())), SshFxpHandle.class).handle;
        List<JFile> files = new ArrayList<JFile>();
        try {
            for (Object reply; !isStatus(reply = request(new SshFxpReaddir(nextId(), handle)), SshFxpStatus2.SSH_FX_EOF); ) {
                for (SftpName name : expect(reply, SshFxpName.class).getNames()) {
                    // Names are decoded with the client's encoding, and the . and .. entries are
                    // dropped so only children are returned.
                    String fileName = name.getFileName(getEncoding());
                    if (!fileName.equals(".") && !fileName.equals("..")) {
                        files.add(getFile(dir, fileName, name.getAttributes()));
                    }
                }
            }
        } finally {
            // The directory handle is closed even when a read or a decode fails, so it is not left
            // open on the server.
            close(handle);
        }
        return files.toArray(new JFile[files.size()]);
    }

    public void remove(String path) throws SftpException {
        checkStatus(request(new SshFxpRemove(nextId(), path)));
    }

    public void rmdir(String path) throws SftpException {
        checkStatus(request(new SshFxpRmdir(nextId(), path)));
    }

    public void rename(String oldPath, String newPath) throws SftpException {
        checkStatus(request(new SshFxpRename(nextId(), oldPath, newPath)));
    }

    public String realPath(String path) throws SftpException {
        // Only the first name in the reply is used, decoded with the client's encoding.
        return expect(request(new SshFxpRealPath(nextId(), path)), SshFxpName.class).getNames().get(0)
                .getFileName(getEncoding());
    }
}
