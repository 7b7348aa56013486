/*
 * The SSH action base, fixed to sftp and CREATE_DIRECTORY.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpCreateDirectoryAction extends AbstractSshAction {

    public SftpCreateDirectoryAction() {
        super("sftp", Operation.CREATE_DIRECTORY);
    }
}
