/*
 * Binds AbstractRemoteAction to the ftp protocol and the regex file-upload operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpRegexFileUploadAction extends AbstractRemoteAction {

    public FtpRegexFileUploadAction() {
        super("ftp", Operation.REGEX_FILE_UPLOAD);
    }
}
