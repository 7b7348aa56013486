/*
 * Deletes a file on an aftp server through AbstractRemoteAction.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpDeleteFileAction extends AbstractRemoteAction {

    public AftpDeleteFileAction() {
        super("aftp", Operation.DELETE_FILE);
    }
}
