/*
 * Downloads a directory from an aftp server through AbstractRemoteAction.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpDirDownloadAction extends AbstractRemoteAction {

    public AftpDirDownloadAction() {
        super("aftp", Operation.DIR_DOWNLOAD);
    }
}
