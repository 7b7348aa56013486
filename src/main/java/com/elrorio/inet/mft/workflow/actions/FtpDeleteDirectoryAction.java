/*
 * Binds AbstractRemoteAction to the ftp protocol and the delete-directory operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpDeleteDirectoryAction extends AbstractRemoteAction {

    public FtpDeleteDirectoryAction() {
        super("ftp", Operation.DELETE_DIRECTORY);
    }
}
