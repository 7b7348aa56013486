/*
 * The SSH action base, fixed to sftp and REGEX_FILE_UPLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpRegexFileUploadAction extends AbstractSshAction {

    public SftpRegexFileUploadAction() {
        super("sftp", Operation.REGEX_FILE_UPLOAD);
    }
}
