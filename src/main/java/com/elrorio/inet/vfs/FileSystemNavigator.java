/*
 * Moves a session through the virtual file system: a current entry, root entries, lookups by path
 * and listings. Implementors supply the abstract methods, and each default method forwards to its
 * counterpart, such as changeDirectory to setCurrent and resolve to getEntry.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.util.List;

public interface FileSystemNavigator {

    VfsEntry getCurrent();

    default VfsEntry getCurrentDirectory() {
        return getCurrent();
    }

    void setCurrent(String path) throws ResolveException;

    default void changeDirectory(String path) throws ResolveException {
        setCurrent(path);
    }

    VfsEntry[] getRoots();

    // the root folders, which a session may neither delete nor rename
    default VfsEntry[] getParentEntries() {
        return getRoots();
    }

    VfsEntry getEntry(String path) throws ResolveException;

    default VfsEntry resolve(String path) throws ResolveException {
        return getEntry(path);
    }

    List<Token> list(String path) throws ResolveException;

    List<Token> list(String path, TokenFilter filter) throws ResolveException;

}
