package com.elrorio.inet.vfs;

import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.util.List;

public interface FileSystemNavigator {

    VfsEntry getCurrent();

    VfsEntry getEntry(String path) throws ResolveException;

    List<Token> list(String path, TokenFilter filter) throws ResolveException;

}
