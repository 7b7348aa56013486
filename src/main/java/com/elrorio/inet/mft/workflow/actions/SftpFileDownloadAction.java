/*
 * The SSH action base, fixed to sftp and FILE_DOWNLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpFileDownloadAction extends AbstractSshAction {

    public SftpFileDownloadAction() {
        super("sftp", Operation.FILE_DOWNLOAD);
    }
}
