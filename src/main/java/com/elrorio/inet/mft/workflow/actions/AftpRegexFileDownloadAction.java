/*
 * Downloads files matching a regular expression from an aftp server.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpRegexFileDownloadAction extends AbstractRemoteAction {

    public AftpRegexFileDownloadAction() {
        super("aftp", Operation.REGEX_FILE_DOWNLOAD);
    }
}
