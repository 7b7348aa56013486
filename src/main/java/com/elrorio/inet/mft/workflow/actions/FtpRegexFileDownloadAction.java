/*
 * Binds AbstractRemoteAction to the ftp protocol and the regex file-download operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpRegexFileDownloadAction extends AbstractRemoteAction {

    public FtpRegexFileDownloadAction() {
        super("ftp", Operation.REGEX_FILE_DOWNLOAD);
    }
}
