/*
 * Uploads a directory to an aftp server through AbstractRemoteAction.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpDirUploadAction extends AbstractRemoteAction {

    public AftpDirUploadAction() {
        super("aftp", Operation.DIR_UPLOAD);
    }
}
