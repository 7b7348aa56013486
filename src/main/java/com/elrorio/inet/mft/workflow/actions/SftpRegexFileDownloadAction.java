/*
 * The SSH action base, fixed to sftp and REGEX_FILE_DOWNLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpRegexFileDownloadAction extends AbstractSshAction {

    public SftpRegexFileDownloadAction() {
        super("sftp", Operation.REGEX_FILE_DOWNLOAD);
    }
}
