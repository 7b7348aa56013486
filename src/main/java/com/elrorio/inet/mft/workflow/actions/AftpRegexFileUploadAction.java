/*
 * Uploads files matching a regular expression to an aftp server.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpRegexFileUploadAction extends AbstractRemoteAction {

    public AftpRegexFileUploadAction() {
        super("aftp", Operation.REGEX_FILE_UPLOAD);
    }
}
