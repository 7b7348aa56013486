/*
 * Filters listings by kind: a directory token passes only if directory listing is allowed, and any
 * other token only if file listing is allowed.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

public class ChildNameFilter implements TokenFilter {

    private final AccessPermissions permissions;


    public ChildNameFilter(AccessPermissions permissions) {
        this.permissions = permissions;
    }

    @Override
    public boolean accepts(Token token) {
        return token.isDirectory() ? permissions.isDirectoriesListingAllowed() : permissions.isFileListingAllowed();
    }

}
