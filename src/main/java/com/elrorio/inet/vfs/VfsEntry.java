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

    AccessPermissions c();

    // tells whether the path is this entry's or lies under it
    boolean c(String path);

    // tells whether access is denied
    boolean e();

    boolean g();

    Token m();

}
