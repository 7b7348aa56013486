/*
 * Declares the session-based operations of a file system. connect yields a Session from a local
 * and a remote TransportAddress, and every other method takes that Session first, naming its
 * target either by path string or by a VfsEntry already obtained, with several operations offered
 * in both forms. Most methods throw VfsException; the quota, rate and removal calls narrow it to
 * VfsOperationException, while the event methods and the attribute, time, length and permission
 * setters declare no checked exception.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Token;
import com.elrorio.util.net.TransportAddress;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FileSystem {

    Session connect(TransportAddress localAddress, TransportAddress remoteAddress)
        throws VfsException;

    VfsEntry getNode(Session session, String path) throws VfsException;

    VfsEntry getChild(Session session, String path, String child) throws VfsException;

    /**
     * Both stream forms take a starting position along with the target, given as a path or as a
     * VfsEntry.
     */
    InputStream openInputStream(Session session, String path, long position)
        throws VfsException;

    InputStream openInputStream(Session session, VfsEntry node, long position)
        throws VfsException;

    OutputStream openOutputStream(Session session, String path, long position)
        throws VfsException;

    OutputStream openOutputStream(Session session, VfsEntry node, long position)
        throws VfsException;

    /**
     * Quota and rate limit take no entry, only the Session and a long value.
     */
    void setQuota(Session session, long maxSize) throws VfsOperationException;

    void setRateLimit(Session session, long rate) throws VfsOperationException;

    void removeFile(Session session, VfsEntry node) throws VfsOperationException;

    void removeDirectory(Session session, VfsEntry node) throws VfsOperationException;

    void makeDirectory(Session session, VfsEntry node) throws VfsException;

    /**
     * The two event methods share one signature; neither returns a value or declares an exception.
     */
    void broadcastEvent(Session session, Object event);

    void dispatchEvent(Session session, Object event);

    void setLastModified(Session session, VfsEntry node, long time);

    void setLength(Session session, VfsEntry node, long length);

    void setPermissions(Session session, VfsEntry node, long permissions);

    /**
     * setAttributes and updateAttributes take identical parameters: an entry, a long mask and a
     * map of named values.
     */
    void setAttributes(
        Session session,
        VfsEntry node,
        long mask,
        Map<String, Object> attributes);

    void setAccessTime(Session session, VfsEntry node, long accessTime);

    void updateAttributes(
        Session session,
        VfsEntry node,
        long mask,
        Map<String, Object> attributes);

    VfsEntry copy(Session session, VfsEntry node) throws VfsException;

    VfsEntry move(Session session, VfsEntry node) throws VfsException;

    VfsEntry getParent(Session session, String path) throws VfsException;

    List<Token> list(Session session, VfsEntry node) throws VfsException;

    byte[] readAll(Session session, String path) throws VfsException;

    VfsEntry createFile(Session session, String path) throws VfsException;

    VfsEntry createFile(Session session, String path, boolean overwrite)
        throws VfsException;

    List<Token> listByName(Session session, String path) throws VfsException;

    List<Token> listRecursive(Session session, VfsEntry node) throws VfsException;

    List<Token> listChildren(Session session, VfsEntry node) throws VfsException;

    VfsEntry rename(Session session, String path, String newName) throws VfsException;

    VfsEntry createDirectory(Session session, String path, boolean overwrite)
        throws VfsException;

    VfsEntry setMode(Session session, VfsEntry node, long mode) throws VfsException;

    VfsEntry createLink(Session session, String path, long timestamp)
        throws VfsException;

    VfsEntry getMetadata(Session session, String path) throws VfsException;

    VfsEntry search(Session session, String path, Set<String> tokens)
        throws VfsException;

}
