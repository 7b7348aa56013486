/*
 * Uploads a file to an aftp server through AbstractRemoteAction.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpFileUploadAction extends AbstractRemoteAction {

    public AftpFileUploadAction() {
        super("aftp", Operation.FILE_UPLOAD);
    }
}
