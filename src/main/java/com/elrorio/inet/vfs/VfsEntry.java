package com.elrorio.inet.vfs;

import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

public interface VfsEntry {

    // resolves a path under this entry
    VfsEntry a(String path) throws ResolveException;

    // lists the children that the filter accepts
    Collection<Token> a(TokenFilter filter) throws IOException;

    // the virtual path
    String b();

    default String getPath() {
        return b();
    }

    default VfsEntry child(String name) throws ResolveException {
        return a(PathUtils.resolve(b(), name));
    }

    default VfsEntry getChild(String name) throws ResolveException {
        return child(name);
    }

    AccessPermissions c();

    default AccessPermissions getPermissions() {
        return c();
    }

    // tells whether the path is this entry's or lies under it
    boolean c(String path);

    // tells whether access is denied
    boolean e();

    boolean g();

    default boolean isDirectory() {
        return g();
    }

    default long getSize() {
        return m().getSize();
    }

    // an entry that is reached through no connection is always there
    default boolean isAvailable() {
        return true;
    }

    default boolean isSecureOnly() {
        return false;
    }

    Token m();

    default Token toToken() {
        return m();
    }

    default boolean isHidden() {
        return m().isHidden();
    }

    // what a kind of entry can't do, it refuses
    default boolean exists() {
        throw new UnsupportedOperationException();
    }

    default InputStream openInputStream(long offset) throws IOException {
        throw new UnsupportedOperationException();
    }

    default OutputStream openOutputStream(long offset) throws IOException {
        throw new UnsupportedOperationException();
    }

    default void mkdir() throws IOException {
        throw new UnsupportedOperationException();
    }

    default void delete(boolean recurse) throws IOException {
        throw new UnsupportedOperationException();
    }

    default void renameTo(VfsEntry entry) throws IOException {
        throw new UnsupportedOperationException();
    }

    default void setMode(long mode) throws IOException {
        throw new UnsupportedOperationException();
    }

}
