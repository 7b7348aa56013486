/*
 * Backs a virtual path with a real local file or folder; every operation works on a File built
 * from the descriptor's real path. getChild builds children from copies of the descriptor, so
 * navigating never changes this entry. The inherited accessPermissions gate mkdir and delete, and
 * listings carry virtual paths.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.DirectoryUtils;
import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the server's disk standing at a virtual path: a local virtual file descriptor whose real path is worked out.
 */
public class EvaluationContext extends AbstractVfsEntry<LocalFileDescriptorVisitor> {

    private final VirtualLocalFileDescriptor descriptor;
    private final File file;

    public EvaluationContext(VirtualLocalFileDescriptor descriptor) {
        super(descriptor);
        this.descriptor = descriptor;
        this.file = new File(descriptor.getRealPath());
    }

    public Object accept(LocalFileDescriptorVisitor visitor) throws Exception {
        visitor.visitLocal(descriptor);
        return null;
    }

    public VfsEntry getChild(String name) {
        String childPath = PathUtils.resolve(virtualPath, name);
        // A name that resolves back to this path yields this entry rather than a copy.
        if (virtualPath.equals(childPath)) {
            return this;
        }
        // The copy shares the permissions, PGP and DLP settings; only its path and real path are
        // then set.
        VirtualLocalFileDescriptor child = new VirtualLocalFileDescriptor(descriptor);
        child.path = childPath;
        // The real path is the part of childPath after virtualPath, appended to this folder. For
        // virtualPath "/a" and childPath "/a/b", "/b" goes under the real folder, which needs
        // childPath to start with virtualPath.
        child.setRealPath(new File(file, childPath.substring(virtualPath.length())).getPath());
        return new EvaluationContext(child);
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean exists() {
        return file.exists();
    }

    public InputStream openInputStream(long offset) throws IOException {
        // Mode "r" throws FileNotFoundException if the file is missing, and closing the stream
        // closes the channel.
        RandomAccessFile in = new RandomAccessFile(file, "r");
        in.seek(offset);
        return Channels.newInputStream(in.getChannel());
    }

    // writes from the offset on, cutting what stood after it
    public OutputStream openOutputStream(long offset) throws IOException {
        // Mode "rw" creates a missing file, and setLength pads the file when offset lies past its
        // end.
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(offset);
        out.seek(offset);
        return Channels.newOutputStream(out.getChannel());
    }

    public void mkdir() throws IOException {
        if (!accessPermissions.isDirectoryMakingAllowed()) {
            throw new SecurityException();
        }
        // mkdir fails if the entry exists or its parent is missing; the message is the virtual
        // path, not the real one.
        if (!file.mkdir()) {
            throw new IOException(virtualPath);
        }
    }

    public void delete(boolean recurse) throws IOException {
        // A missing path counts as a file: if file deletion is allowed, file.delete returns false
        // and IOException follows.
        boolean directory = file.isDirectory();
        if (directory ? !accessPermissions.isDirectoryDeletionAllowed() : !accessPermissions.isFileDeletionAllowed()) {
            throw new SecurityException();
        }
        if (directory ? !DirectoryUtils.deleteDirectory(file, recurse) : !file.delete()) {
            throw new IOException(virtualPath);
        }
    }

    public void renameTo(VfsEntry entry) throws IOException {
        // Only another local context can be a target, and a false from File.renameTo becomes
        // IOException.
        if (!(entry instanceof EvaluationContext) || !file.renameTo(((EvaluationContext) entry).file)) {
            throw new IOException(virtualPath);
        }
    }

    public Token[] listFiles(TokenFilter filter) throws IOException {
        File[] children = file.listFiles();
        // null means the path is not a directory or an I/O error occurred.
        if (children == null) {
            throw new IOException(file.getPath());
        }
        List<Token> tokens = new ArrayList<Token>();
        for (File child : children) {
            Token token = toToken(PathUtils.resolve(virtualPath, child.getName()), child);
            if (filter.accepts(token)) {
                tokens.add(token);
            }
        }
        return tokens.toArray(new Token[tokens.size()]);
    }

    // data loss prevention guards the folder's downloads, PGP encryption its uploads
    public DataLossPrevention getDownloadSettings() {
        return descriptor.getDataLossPrevention();
    }

    public PgpEncryption getUploadSettings() {
        return descriptor.getPgpEncryption();
    }

    public Token getDescriptor() {
        return toToken(virtualPath, file);
    }

    // the real path, which a trigger's actions work on
    public String toString() {
        return file.getPath();
    }

    private static Token toToken(String path, File file) {
        boolean directory = file.isDirectory();
        return new Token(path, PathUtils.getFileName(path), directory ? 'd' : '-', directory ? 3 : 1, directory ? 0 : file.length(),
            "", "", file.lastModified(), file.canRead(), file.canWrite(), file.canWrite(), file.isHidden());
    }
}
