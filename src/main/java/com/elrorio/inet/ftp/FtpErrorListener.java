/*
 * Callback interface with one method per session event, each taking its own EventObject subclass:
 * directory changes, deletes, renames, directory creation, commands and responses, connection
 * state, downloads, uploads, listings, progress and errors. An implementer must provide all
 * fifteen methods.
 */
package com.elrorio.inet.ftp;

import java.util.EventListener;

/**
 * Receives the events of an FTP session, errors included.
 */
public interface FtpErrorListener extends EventListener {

    void changeDir(FtpChangeDirEvent event);

    void deleteFile(FtpDeleteFileEvent event);

    void deleteDir(FtpDeleteDirEvent event);

    void renameFile(FtpRenameFileEvent event);

    void createDir(FtpCreateDirEvent event);

    void commandSent(FtpCommandEvent event);

    void connected(FtpConnectedEvent event);

    void connectionLost(FtpConnectionLostEvent event);

    void disconnected(FtpDisconnectedEvent event);

    void download(FtpDownloadEvent event);

    void listing(FtpListingEvent event);

    void progress(FtpProgressEvent event);

    void responseReceived(FtpResponseEvent event);

    void upload(FtpUploadEvent event);

    void error(FtpErrorEvent event);
}
