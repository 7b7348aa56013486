/*
 * Binds AbstractRemoteAction to the ftp protocol and the file-download operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpFileDownloadAction extends AbstractRemoteAction {

    public FtpFileDownloadAction() {
        super("ftp", Operation.FILE_DOWNLOAD);
    }
}
