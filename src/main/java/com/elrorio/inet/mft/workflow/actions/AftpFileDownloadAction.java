/*
 * Downloads a file from an aftp server through AbstractRemoteAction.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpFileDownloadAction extends AbstractRemoteAction {

    public AftpFileDownloadAction() {
        super("aftp", Operation.FILE_DOWNLOAD);
    }
}
