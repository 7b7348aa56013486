/*
 * Extends the version 3 client so that requests use the version 4 packet classes. The reader
 * decodes version 4 attribute, name and status replies. The stat calls ask for a fixed set of
 * attributes, and calls that send attributes accept only SftpFileAttributes2. The public
 * constructor fixes the version at 4 and registers the reply packets before it starts the
 * protocol. The protected constructor does neither step, and getFile returns SftpFile4 objects
 * bound to this client.
 */
package com.elrorio.inet.sftp.v4;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFile;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpException;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.v3.SftpClient3;
import com.elrorio.inet.sftp.v3.packets.SshFxpStatus2;
import com.elrorio.inet.sftp.v4.packets.AttributePresenceFlags2;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;
import com.elrorio.inet.sftp.v4.packets.SshFxpAttrs2;
import com.elrorio.inet.sftp.v4.packets.SshFxpFsetstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpFstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpLstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpMkdir2;
import com.elrorio.inet.sftp.v4.packets.SshFxpName2;
import com.elrorio.inet.sftp.v4.packets.SshFxpOpen2;
import com.elrorio.inet.sftp.v4.packets.SshFxpSetstat2;
import com.elrorio.inet.sftp.v4.packets.SshFxpStat2;
import com.elrorio.inet.util.connection.Connection;
import com.elrorio.util.Assert;
import com.elrorio.util.Checks;

import java.io.IOException;

/**
 * SFTP client speaking protocol version 4.
 */
public class SftpClient4 extends SftpClient3 {

    public static final int VERSION = 4;
    public static int fileCounter;
    /**
     * Messages for the argument checks: index 0 comes before the rejected class name in
     * IllegalArgumentException, and indexes 1 and 2 go with the parent and attribute type checks.
     */
    private static final String[] strings;

    static {
        strings = new String[] { decode(""), decode(""), decode("") };
    }

    // Reverses the XOR masking applied to the stored strings
    private static String decode(String s) {
        // Each char is XORed with one of five keys chosen by its index modulo 5, so indexes 0 and
        // 5 share a key; the result is interned.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 45;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    //--- Constructor -------------------------------------
    public SftpClient4(Connection connection, SftpConfiguration configuration) throws IOException {
        // The requested version passed up is fixed at 4 before any reader or protocol setup.
        super(VERSION, connection, configuration);
        // Packets are registered before initProtocol runs, so its replies are read with the
        // version 4 classes.
        setupReader();
        initProtocol();
    }

    protected SftpClient4(int requestedVersion, Connection connection,
                          SftpConfiguration configuration) throws IOException {
        // Unlike the public constructor, this one calls neither setupReader nor initProtocol.
        super(requestedVersion, connection, configuration);
    }

    //--- Protected Methods -------------------------------
    @Override
    protected void setupReader() {
        // The version 3 registrations stay in place; the calls below bind reply types 105, 104 and
        // 101 to version 4 packet classes.
        super.setupReader();
        registerPacket(105, SshFxpAttrs2.class);
        registerPacket(104, SshFxpName2.class);
        registerPacket(101, SshFxpStatus2.class);
    }

    @Override
    public JFile getFile(String pathname) {
        // A null path fails here, before any SftpFile4 is built.
        Assert.notNull(pathname);
        return new SftpFile4(pathname, this);
    }

    @Override
    public JFile getFile(JFile parent, String child) {
        int i = fileCounter;
        Assert.notNull(parent);
        Assert.notNull(child);
        // The parent must be an SftpFile4 because the constructor below takes that type.
        Assert.isTrue(parent instanceof SftpFile4,
                strings[1]);
        JFile jFile = new SftpFile4((SftpFile4) parent, child, this);
        if (Checks.flag != 0) {
            i++;
            fileCounter = i;
        }
        return jFile;
    }

    @Override
    public JFile getFile(JFile parent, String child, SftpFileAttributes a) {
        int i = fileCounter;
        Assert.notNull(parent);
        Assert.notNull(child);
        Assert.isTrue(parent instanceof SftpFile4,
                strings[1]);
        // The cast on the next line depends on this check passing.
        Assert.isTrue(a instanceof SftpFileAttributes2,
                strings[2]);
        JFile jFile = new SftpFile4((SftpFile4) parent, child, (SftpFileAttributes2) a, this);
        if (i != 0) {
            int flag = Checks.flag;
            flag++;
            Checks.flag = flag;
        }
        return jFile;
    }

    @Override
    public void mkdir(String path, SftpFileAttributes a) throws SftpException {
        // Any other attribute type is rejected with its runtime class in the message; a null a
        // fails instanceof and then throws NullPointerException at a.getClass().
        if (a instanceof SftpFileAttributes2) {
            sendStatusRequest(
                    new SshFxpMkdir2(path, (SftpFileAttributes2) a));
            return;
        }
        throw new IllegalArgumentException(strings[0]
                + a.getClass());
    }

    //--- Overridden Methods ------------------------------
    @Override
    public SftpFileAttributes stat(String path) throws SftpException {
        // The request carries the flags from getStatFlags, so the server is asked for that
        // attribute set; getStat handles the exchange and returns the reply's attributes.
        return getStat(new SshFxpStat2(path, getStatFlags()));
    }

    //--- template methods --------------------------------
    protected AttributePresenceFlags2 getStatFlags() {
        // A new object is built on each call, so a caller can change the result without affecting
        // later requests; a subclass can override this to ask for another set of the six
        // attributes.
        AttributePresenceFlags2 f2 = new AttributePresenceFlags2();
        f2.setCreateTimePresent();
        f2.setOwnerGroupPresent();
        f2.setPermissionsPresent();
        f2.setSizePresent();
        f2.setModifyTimePresent();
        f2.setAccessTimePresent();
        return f2;
    }

    @Override
    public SftpFileAttributes lstat(String path) throws SftpException {
        // Uses the same flags as stat; only the request class differs.
        return getStat(new SshFxpLstat2(path, getStatFlags()));
    }

    @Override
    public SftpFileAttributes fstat(byte[] handle) throws SftpException {
        // The handle is the byte array returned by open.
        return getStat(new SshFxpFstat2(handle, getStatFlags()));
    }

    @Override
    public void setStat(String path, SftpFileAttributes a)
            throws SftpException {
        // Follows the same type rule and null behaviour as mkdir.
        if (a instanceof SftpFileAttributes2) {
            sendStatusRequest(
                    new SshFxpSetstat2(path, (SftpFileAttributes2) a));
            return;
        }
        throw new IllegalArgumentException(strings[0]
                + a.getClass());
    }

    @Override
    public void setFstat(byte[] handle, SftpFileAttributes a)
            throws SftpException {
        if (a instanceof SftpFileAttributes2) {
            sendStatusRequest(
                    new SshFxpFsetstat2(handle, (SftpFileAttributes2) a));
            return;
        }
        throw new IllegalArgumentException(strings[0]
                + a.getClass());
    }

    @Override
    public byte[] open(String filename, JFileOpenFlags flags, JAcl.Mask permissions,
                       SftpFileAttributes a) throws SftpException {
        // Returns the server handle; the filename, flags and permissions all go into the one
        // version 4 open request.
        if (a instanceof SftpFileAttributes2)
            return open(new SshFxpOpen2(filename, flags, permissions,
                    (SftpFileAttributes2) a));
        throw new IllegalArgumentException(strings[0]
                + a.getClass());
    }

}
