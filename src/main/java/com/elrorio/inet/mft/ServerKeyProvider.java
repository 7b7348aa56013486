/*
 * Names a key by alias and hands itself to a Handler through accept. accept only calls
 * handler.handle(this), so any exception the handler throws propagates to the caller.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.inet.vfs.VfsMarker;

/**
 * A key kept in the server's key store, named by its alias.
 */
public class ServerKeyProvider implements KeyProvider<ServerKeyProvider.Handler> {

    private final String keyAlias;

    public ServerKeyProvider(String keyAlias) {
        this.keyAlias = keyAlias;
    }

    public String getKeyAlias() {
        return keyAlias;
    }

    public void accept(Handler handler) throws Exception {
        handler.handle(this);
    }

    public interface Handler extends VfsMarker {

        void handle(ServerKeyProvider provider) throws Exception;
    }
}
