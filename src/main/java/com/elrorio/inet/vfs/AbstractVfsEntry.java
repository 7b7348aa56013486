/*
 * Captures path, permissions and flags from a descriptor at construction and leaves child lookup,
 * listing, the directory test, the descriptor token and the visitor hook to subclasses. The
 * short-named methods return those fields or forward to the abstract methods, so a subclass only
 * supplies the abstract ones.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

/**
 * An entry of a virtual file system made from a virtual file descriptor: its virtual path and its access.
 */
public abstract class AbstractVfsEntry<V> implements VfsEntry {

    protected final String virtualPath;
    protected final AccessPermissions accessPermissions;
    protected final boolean secured;
    protected final boolean denied;
    protected final boolean indexable;

    /**
     * Values are read from the descriptor once here; later changes to it don't reach this entry.
     */
    protected AbstractVfsEntry(VirtualFileDescriptor descriptor) {
        this.virtualPath = descriptor.getPath();
        this.accessPermissions = descriptor.getAccessPermissions();
        this.secured = descriptor.isSecured();
        this.denied = descriptor.isDenied();
        this.indexable = descriptor.isIndexable();
    }

    public abstract Object accept(V visitor) throws Exception;

    public abstract VfsEntry getChild(String name);

    public abstract boolean isDirectory();

    public abstract Token[] listFiles(TokenFilter filter) throws IOException;

    public abstract Token getDescriptor();

    public boolean isSecureOnly() {
        return secured;
    }

    public String getName() {
        return PathUtils.getFileName(virtualPath);
    }

    public VfsEntry a(String path) {
        return getChild(path);
    }

    public Collection<Token> a(TokenFilter filter) throws IOException {
        // Wraps the subclass's array in a fixed-size list backed by it, so add or remove on the
        // result throws UnsupportedOperationException.
        return Arrays.asList(listFiles(filter));
    }

    public String b() {
        return virtualPath;
    }

    public AccessPermissions c() {
        return accessPermissions;
    }

    /**
     * True for this entry's own path or any path beginning with PathUtils.join(virtualPath, "");
     * the comparison is exact and case-sensitive, and a null path throws NullPointerException.
     */
    public boolean c(String path) {
        return path.equals(virtualPath) || path.startsWith(PathUtils.join(virtualPath, ""));
    }

    public boolean e() {
        return denied;
    }

    public boolean g() {
        return isDirectory();
    }

    public Token m() {
        return getDescriptor();
    }
}
