/*
 * Deletes a directory on an aftp server through AbstractRemoteAction.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpDeleteDirectoryAction extends AbstractRemoteAction {

    public AftpDeleteDirectoryAction() {
        super("aftp", Operation.DELETE_DIRECTORY);
    }
}
