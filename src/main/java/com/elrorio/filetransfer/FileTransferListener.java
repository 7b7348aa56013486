/*
 * Callback interface with one method per kind of file-transfer event. Each event's accept picks
 * the method matching its own class, so a new event kind needs a method here and an implementation
 * in every listener, since none has a default body.
 */
package com.elrorio.filetransfer;

import java.util.EventListener;

/**
 * Receives the events of a file transfer.
 */
public interface FileTransferListener extends EventListener {

    void changeDir(FileTransferChangeDirEvent event);

    void deleteFile(FileTransferDeleteFileEvent event);

    void deleteDir(FileTransferDeleteDirEvent event);

    void renameFile(FileTransferRenameFileEvent event);

    void createDir(FileTransferCreateDirEvent event);

    void commandSent(FileTransferCommandEvent event);

    void connected(FileTransferConnectedEvent event);

    void disconnected(FileTransferDisconnectedEvent event);

    void download(FileTransferDownloadEvent event);

    void progress(FileTransferProgressEvent event);

    void responseReceived(FileTransferResponseEvent event);

    void upload(FileTransferUploadEvent event);

    void sslHandshake(FileTransferSslHandshakeEvent event);
}
