/*
 * Key provider described by a key store file path and its password. It dispatches to a handler by
 * passing itself to that handler.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.inet.vfs.VfsMarker;

/**
 * A key kept in a key store file, opened with its password.
 */
public class FileKeyProvider implements KeyProvider<FileKeyProvider.Handler> {

    private String file;
    private String filePassword;

    /**
     * Leaves both the file and the password null.
     */
    public FileKeyProvider() {
    }

    public FileKeyProvider(String file, String filePassword) {
        this.file = file;
        this.filePassword = filePassword;
    }

    public String getFile() {
        return file;
    }

    public String getFilePassword() {
        return filePassword;
    }

    /**
     * Any exception the handler throws propagates unchanged to the caller.
     */
    public void accept(Handler handler) throws Exception {
        handler.handle(this);
    }

    public interface Handler extends VfsMarker {

        void handle(FileKeyProvider provider) throws Exception;
    }
}
