/*
 * Binds AbstractRemoteAction to the ftp protocol and the create-directory operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpCreateDirectoryAction extends AbstractRemoteAction {

    public FtpCreateDirectoryAction() {
        super("ftp", Operation.CREATE_DIRECTORY);
    }
}
