/*
 * Binds AbstractRemoteAction to the ftp protocol and the delete-file operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpDeleteFileAction extends AbstractRemoteAction {

    public FtpDeleteFileAction() {
        super("ftp", Operation.DELETE_FILE);
    }
}
