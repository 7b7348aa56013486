/*
 * Binds AbstractRemoteAction to the ftp protocol and the directory-download operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpDirDownloadAction extends AbstractRemoteAction {

    public FtpDirDownloadAction() {
        super("ftp", Operation.DIR_DOWNLOAD);
    }
}
