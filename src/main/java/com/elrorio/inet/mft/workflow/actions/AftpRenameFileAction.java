/*
 * Renames a file on an aftp server through AbstractRemoteAction.
 */
package com.elrorio.inet.mft.workflow.actions;

public class AftpRenameFileAction extends AbstractRemoteAction {

    public AftpRenameFileAction() {
        super("aftp", Operation.RENAME_FILE);
    }
}
