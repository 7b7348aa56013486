/*
 * Binds AbstractRemoteAction to upload synchronization, passing null where the ftp actions pass a
 * protocol.
 */
package com.elrorio.inet.mft.workflow.actions;

public class DirectoryUploadSynchronizationAction extends AbstractRemoteAction {

    public DirectoryUploadSynchronizationAction() {
        super(null, Operation.UPLOAD_SYNCHRONIZATION);
    }
}
