/*
 * Callback for code replies; ControlSession implements it and passes itself to CodeMessage.handle.
 */
package com.elrorio.inet;

import com.elrorio.util.net.connection.SyncMessageConnection;

public interface MessageHandler {

    void handle(CodeMessage message, SyncMessageConnection<Message2> connection);
}
