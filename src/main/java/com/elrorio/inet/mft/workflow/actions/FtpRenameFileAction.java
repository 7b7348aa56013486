/*
 * Binds AbstractRemoteAction to the ftp protocol and the rename-file operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpRenameFileAction extends AbstractRemoteAction {

    public FtpRenameFileAction() {
        super("ftp", Operation.RENAME_FILE);
    }
}
