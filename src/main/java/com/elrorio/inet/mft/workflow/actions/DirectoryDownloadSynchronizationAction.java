/*
 * Binds AbstractRemoteAction to download synchronization, passing null where the ftp actions pass
 * a protocol.
 */
package com.elrorio.inet.mft.workflow.actions;

public class DirectoryDownloadSynchronizationAction extends AbstractRemoteAction {

    public DirectoryDownloadSynchronizationAction() {
        super(null, Operation.DOWNLOAD_SYNCHRONIZATION);
    }
}
