/*
 * The SSH action base, fixed to sftp and FILE_UPLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpFileUploadAction extends AbstractSshAction {

    public SftpFileUploadAction() {
        super("sftp", Operation.FILE_UPLOAD);
    }
}
