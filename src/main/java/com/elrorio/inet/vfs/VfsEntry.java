package com.elrorio.inet.vfs;

import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.io.IOException;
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

}
