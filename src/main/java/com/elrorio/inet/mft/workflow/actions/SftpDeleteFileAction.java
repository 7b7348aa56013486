/*
 * The SSH action base, fixed to sftp and DELETE_FILE.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpDeleteFileAction extends AbstractSshAction {

    public SftpDeleteFileAction() {
        super("sftp", Operation.DELETE_FILE);
    }
}
