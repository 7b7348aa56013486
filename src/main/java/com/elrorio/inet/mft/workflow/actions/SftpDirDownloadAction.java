/*
 * The SSH action base, fixed to sftp and DIR_DOWNLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpDirDownloadAction extends AbstractSshAction {

    public SftpDirDownloadAction() {
        super("sftp", Operation.DIR_DOWNLOAD);
    }
}
