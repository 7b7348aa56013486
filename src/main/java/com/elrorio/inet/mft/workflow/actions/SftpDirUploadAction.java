/*
 * The SSH action base, fixed to sftp and DIR_UPLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpDirUploadAction extends AbstractSshAction {

    public SftpDirUploadAction() {
        super("sftp", Operation.DIR_UPLOAD);
    }
}
