/*
 * Creates a directory on an aftp server through AbstractRemoteAction.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpCreateDirectoryAction extends AbstractRemoteAction {

    public AftpCreateDirectoryAction() {
        super("aftp", Operation.CREATE_DIRECTORY);
    }
}
