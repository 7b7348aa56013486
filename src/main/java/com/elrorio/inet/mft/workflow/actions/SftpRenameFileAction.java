/*
 * The SSH action base, fixed to sftp and RENAME_FILE.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpRenameFileAction extends AbstractSshAction {

    public SftpRenameFileAction() {
        super("sftp", Operation.RENAME_FILE);
    }
}
