package com.elrorio.inet.vfs;

public interface FileSystemNavigator {

    VfsEntry getCurrent();

}
