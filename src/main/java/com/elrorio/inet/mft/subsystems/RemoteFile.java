/*
 * Presents a path on a remote file-transfer server as a virtual file system entry. Almost every
 * operation borrows a connection (ResourceInstance) from the shared pool for resourceDescriptor,
 * makes FileTransfer calls against path and returns the connection in a finally block. Some
 * failure paths invalidate the connection first. Children built by getChild or createFile share
 * this entry's descriptor and pool and carry over its permission and flag settings. Directory
 * status is probed by changing into the path and cached in directoryCache, which mkdir and delete
 * also set. Opened streams keep their connection after the call returns.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.filetransfer.FileTransferRemoteFile;
import com.elrorio.inet.mft.resources.VirtualRemoteFileDescriptor;
import com.elrorio.inet.vfs.AbstractVfsEntry;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.util.Assert;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.IoUtils;
import com.elrorio.util.Time;
import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;
import com.elrorio.util.VisitorException;
import com.elrorio.util.resources.ResourceDescriptor;
import com.elrorio.util.resources.ResourceException;
import com.elrorio.util.resources.ResourcePool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public final class RemoteFile extends AbstractVfsEntry<FileVisitor> {

    private final ResourceDescriptor resourceDescriptor;
    private final ResourcePool resourcePool;
    /**
     * Server-side path used in every FileTransfer call, kept apart from the inherited virtualPath
     * seen by clients.
     */
    private final String path;
    /**
     * Null until the first probe; after that isDirectory answers from it, until mkdir or delete
     * set it again.
     */
    private Boolean directoryCache;

    public RemoteFile(VirtualRemoteFileDescriptor descriptor, ResourceDescriptor resourceDescriptor, ResourcePool resourcePool, String path) {
        super(descriptor);
        Assert.notNull(resourceDescriptor);
        this.resourceDescriptor = resourceDescriptor;
        Assert.notNull(resourcePool);
        this.resourcePool = resourcePool;
        Assert.notNull(path);
        this.path = path;
    }

    public Object accept(FileVisitor visitor) throws VisitorException {
        return visitor.visit(this);
    }

    public com.elrorio.inet.vfs.VfsEntry getChild(String name) {
        String childVirtualPath = PathUtils.resolve(virtualPath, name);
        // A name that resolves back to this entry's own virtual path yields this entry rather than
        // a new child.
        if (virtualPath.equals(childVirtualPath)) {
            return this;
        }
        VirtualRemoteFileDescriptor childDescriptor = new VirtualRemoteFileDescriptor();
        childDescriptor.setPath(childVirtualPath);
        childDescriptor.setAccessPermissions(accessPermissions);
        childDescriptor.setSecured(secured);
        childDescriptor.setDenied(denied);
        childDescriptor.setIndexable(indexable);
        // The child's server path is this path plus whatever the virtual path gained; for example,
        // virtual /a resolved to /a/b gives suffix /b.
        String suffix = childVirtualPath.substring(virtualPath.length());
        String _path = path +
            (suffix.startsWith("") ? "" : "") +
            suffix;
        return new RemoteFile(childDescriptor, resourceDescriptor, resourcePool, _path);
    }

    public boolean exists() {
        // Directories count as existing without a further server call, although isDirectory may
        // itself have probed the server.
        if (isDirectory()) {
            return true;
        }
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            return resourceInstance.getFileTransfer().exists(path);
        }
        catch (Throwable e) {
            return false;
        }
        finally {
            releaseTransfer(resourceInstance);
        }
    }

    public boolean isDirectory() {
        // The current-directory path is always a directory and is never probed or cached.
        if (PathUtils.getCurrentDir().equals(path)) {
            return true;
        }
        if (directoryCache != null) {
            return directoryCache;
        }
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            // The working directory is saved so the connection goes back to the pool in the
            // directory it had.
            String originalDir = resourceInstance.getFileTransfer().getDir();
            try {
                // A successful change into path means it is a directory, while a
                // FileTransferException means it is not.
                resourceInstance.getFileTransfer().setDir(path);
                directoryCache = true;
                return true;
            }
            catch (FileTransferException e) {
                // exception means that remoteFile is not a directory
                directoryCache = false;
                return false;
            }
            finally {
                // Restoring runs on both outcomes. If it throws, that exception replaces the inner
                // return, reaches the outer catch and ends with false cached.
                resourceInstance.getFileTransfer().setDir(originalDir);
            }
        }
        catch (Exception e) {
            // Any other error invalidates the connection and falls through, so a failed probe is
            // also cached as false and not retried on this instance.
            disconnectTransfer(resourceInstance);
        }
        finally {
            releaseTransfer(resourceInstance);
        }
        // any other failure is treated as not a directory
        directoryCache = false;
        return false;
    }

    public long getSize() {
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            return resourceInstance.getFileTransfer().getFilesize(path);
        }
        catch (Exception e) {
            // A failed size query reports 0, the same value an empty file gives.
            return 0L;
        }
        finally {
            releaseTransfer(resourceInstance);
        }
    }

    public long getLastModified() {
        // The current directory and any failed query report the time of the call instead of a
        // server timestamp.
        if (PathUtils.getCurrentDir().equals(path)) {
            return Time.now();
        }
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            return resourceInstance.getFileTransfer().getFileTimestamp(path).getTime();
        }
        catch (Exception e) {
            return Time.now();
        }
        finally {
            releaseTransfer(resourceInstance);
        }
    }

    public void setLastModified(long lastModified) throws IOException {
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            resourceInstance.getFileTransfer().setFileTimestamp(path, new Date(lastModified));
        }
        catch (Exception e) {
            // Unlike the getters, the setter reports failure as an IOException and does not
            // invalidate the connection.
            throw IoUtils.toIOException(e);
        }
        finally {
            releaseTransfer(resourceInstance);
        }
    }

    public com.elrorio.inet.vfs.VfsEntry createFile(String name) throws IOException {
        boolean flag = ResourceInstance.IS_UNIX;
        ResourceInstance resourceInstance = null;
        RemoteFile remoteFile;
        try {
            // Uploading an empty stream creates a zero-length file.
            InputStream emptyInputStream = new ByteArrayInputStream(new byte[0]);
            resourceInstance = acquireTransfer();
            String originalDir = resourceInstance.getFileTransfer().getDir();
            resourceInstance.getFileTransfer().setDir(path);
            // uploadUnique returns the name the server actually used, which may differ from name;
            // the child's paths are built from newName.
            String newName = resourceInstance.getFileTransfer().uploadUnique(emptyInputStream, name);
            // The directory is restored only when every step succeeds; on failure the catch
            // invalidates the connection instead, so a connection left inside path is not reused.
            resourceInstance.getFileTransfer().setDir(originalDir);
            VirtualRemoteFileDescriptor childDescriptor = new VirtualRemoteFileDescriptor();
            childDescriptor.setPath(PathUtils.resolve(virtualPath, newName));
            // Unlike getChild, which passes the same permissions object, the new entry is given
            // new AccessPermissions(accessPermissions).
            childDescriptor.setAccessPermissions(new AccessPermissions(accessPermissions));
            childDescriptor.setSecured(secured);
            childDescriptor.setDenied(denied);
            childDescriptor.setIndexable(indexable);
            // The server path is plain concatenation, with no separator inserted between path and
            // newName.
            String newPath = path + "" + newName;
            remoteFile = new RemoteFile(childDescriptor, resourceDescriptor, resourcePool, newPath);
        }
        catch (Exception e) {
            disconnectTransfer(resourceInstance);
            throw IoUtils.toIOException(e);
        }
        finally {
            releaseTransfer(resourceInstance);
        }
        //noinspection ConstantConditions
        if (flag) {
            Checks.counter++;
        }
        return remoteFile;
    }

    public void delete(boolean recurse) throws IOException {
        ResourceInstance resourceInstance = null;
        // The directory probe runs before the permission check, so it may contact the server even
        // when deletion is then refused.
        boolean directory = isDirectory();
        // Directories need directory-deletion permission and files need file-deletion permission;
        // a refusal throws SecurityException before any connection is borrowed.
        if ((directory && !accessPermissions.isDirectoryDeletionAllowed()) || !directory && !accessPermissions.isFileDeletionAllowed()) {
            throw new SecurityException();
        }
        try {
            resourceInstance = acquireTransfer();
            if (directory) {
                resourceInstance.getFileTransfer().deleteDir(path, recurse);
                //noinspection ConstantConditions
                if (ResourceInstance.IS_UNIX) {
                    resourceInstance.getFileTransfer().deleteFile(path);
                }
            }
            else {
                resourceInstance.getFileTransfer().deleteFile(path);
            }
            // After a successful delete the entry is cached as not a directory, so exists then
            // asks the server about the path.
            directoryCache = false;
        }
        catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
        finally {
            releaseTransfer(resourceInstance);
        }
    }

    public void mkdir() throws IOException {
        // The permission check comes before any connection is borrowed.
        if (!accessPermissions.isDirectoryMakingAllowed()) {
            throw new SecurityException();
        }
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            resourceInstance.getFileTransfer().makeDir(path);
            // Caching true lets isDirectory answer later without a probe.
            directoryCache = true;
        }
        catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
        finally {
            releaseTransfer(resourceInstance);
        }
    }

    public void renameTo(com.elrorio.inet.vfs.VfsEntry entry) throws IOException {
        if (!(entry instanceof RemoteFile)) {
            throw new IOException(messages[2]);
        }
        RemoteFile destination = (RemoteFile)entry;
        // Renames are only allowed between entries on the same resource descriptor, because one
        // borrowed connection performs the rename.
        if (!destination.getResourceDescriptor().equals(resourceDescriptor)) {
            throw new IOException(messages[1]);
        }
        // Renaming to the same server path returns without borrowing a connection.
        if (path.equals(destination.path)) {
            return;
        }
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            resourceInstance.getFileTransfer().renameFile(path, destination.path);
        }
        catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
        finally {
            releaseTransfer(resourceInstance);
        }
    }

    public Token[] listFiles() throws IOException {
        return listFiles(TokenFilter.ALL);
    }

    public Token[] listFiles(TokenFilter filter) throws IOException {
        // A non-directory fails before any connection is borrowed.
        if (!isDirectory()) {
            throw new IOException(messages[0]);
        }
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            List entries = CollectionUtils2.newLinkedList();
            Enumeration i = getDirectoryListing(resourceInstance);
            while (i.hasMoreElements()) {
                FileTransferRemoteFile remoteFile = (FileTransferRemoteFile)i.nextElement();
                // Entries are kept only if their name is non-null, not empty and not equal to
                // messages[3].
                if (isListedEntry(remoteFile)) {
                    Token entry = toEntry(remoteFile);
                    // The filter sees the finished Token, whose path has already been resolved
                    // through getChild.
                    if (filter.accepts(entry)) {
                        entries.add(entry);
                    }
                }
                //noinspection ConstantConditions
                if (ResourceInstance.IS_UNIX) {
                    break;
                }
            }
            return (Token[])entries.toArray(new Token[entries.size()]);
        }
        catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
        finally {
            releaseTransfer(resourceInstance);
        }
    }

    public InputStream openInputStream(long offset) throws IOException {
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            // On success the connection is not released here; it is handed to the stream together
            // with the pool.
            return new RemoteFileInputStream(resourceInstance, path, offset, resourcePool);
        }
        catch (Exception e) {
            // No stream will own the connection after a failure, so it is both invalidated and
            // released here.
            disconnectTransfer(resourceInstance);
            releaseTransfer(resourceInstance);
            throw IoUtils.toIOException(e);
        }
    }

    public OutputStream openOutputStream(long offset) throws IOException {
        ResourceInstance resourceInstance = null;
        try {
            resourceInstance = acquireTransfer();
            // As with input, the connection passes to the stream on success and is invalidated and
            // released on failure.
            return new RemoteFileOutputStream(resourceInstance, path, offset, resourcePool);
        }
        catch (Exception e) {
            disconnectTransfer(resourceInstance);
            releaseTransfer(resourceInstance);
            throw IoUtils.toIOException(e);
        }
    }

    public Token getDescriptor() {
        // Building a descriptor can take several server calls. isDirectory, getSize for files and
        // getLastModified each borrow their own connection.
        boolean directory = isDirectory();
        return new Token(getPath(),
                        getName(),
                        directory ? 'd' : '-',
                        directory ? 3 : 1,
                        directory ? 0 : getSize(),
                        "",
                        "",
                        getLastModified(),
                        true,
                        true,
                        true,
                        false);
    }

    public ResourceDescriptor getResourceDescriptor() {
        return resourceDescriptor;
    }

    private ResourceInstance acquireTransfer() throws ResourceException {
        // The cast relies on the pool returning a ResourceInstance for this descriptor.
        return (ResourceInstance) resourcePool.acquire(resourceDescriptor);
    }

    private void releaseTransfer(ResourceInstance resourceInstance) {
        // Null-safe so that finally blocks can call it even when acquire threw before a connection
        // was assigned.
        if (resourceInstance != null) {
            resourcePool.release(resourceInstance);
        }
    }

    private void disconnectTransfer(ResourceInstance resourceInstance) {
        if (resourceInstance != null) {
            // invalidate is called before release, so the pool receives the instance already
            // marked invalid.
            resourceInstance.invalidate();
        }
    }

    private Enumeration getDirectoryListing(ResourceInstance resourceInstance) throws FileTransferException {
        FileTransfer fileTransfer = resourceInstance.getFileTransfer();
        String originalDir = null;
        // The current directory is listed in place; any other path is changed into first and
        // restored afterwards.
        if (!PathUtils.getCurrentDir().equals(path)) {
            originalDir = fileTransfer.getDir();
            fileTransfer.setDir(path);
        }
        try {
            return resourceInstance.getFileTransfer().getDirListing();
        }
        catch (Throwable e) {
            // Every throwable, runtime errors included, is rethrown as FileTransferException
            // carrying only its string form.
            throw new FileTransferException(e.toString());
        }
        finally {
            // A null originalDir means no directory change was made, so there is nothing to
            // restore.
            if (originalDir != null) {
                fileTransfer.setDir(originalDir);
            }
        }
    }

    private boolean isListedEntry(FileTransferRemoteFile entry) {
        return entry.getFilename() != null &&
            !entry.getFilename().equals(messages[3]) &&
            !entry.getFilename().equals("");
    }

    private Token toEntry(FileTransferRemoteFile entry) {
        // The path comes from getChild, so listed entries resolve the same way a direct lookup
        // would. Building that child makes no server call.
        String name = getChild(entry.getFilename()).getPath();
        return new Token(name,
                                 entry.getFilename(),
                                 entry.isDirectory() ? 'd' : '-',
                                 0,
                                 entry.getFilesize(),
                                 "",
                                 "",
                                 entry.getFileDate().getTime(),
                                 entry.isReadable(),
                                 entry.isWritable(),
                                 entry.isWritable(),
                                 false);
    }

    /**
     * messages[0] is the listFiles error, messages[1] and messages[2] are renameTo errors, and
     * messages[3] is also a name excluded from listings.
     */
    private static final String[] messages = {
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    // Strings are stored XOR-masked with a rotating five-value key.
    private static String decode(String encoded) {
        // The key depends on the index mod 5; for example, index 7 gives 7 mod 5 = 2, so key 14 is
        // used. XOR undoes itself, and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 39;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

}
