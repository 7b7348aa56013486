/*
 * The SSH action base, fixed to sftp and DELETE_DIRECTORY.
 */
package com.elrorio.inet.mft.workflow.actions;

public class SftpDeleteDirectoryAction extends AbstractSshAction {

    public SftpDeleteDirectoryAction() {
        super("sftp", Operation.DELETE_DIRECTORY);
    }
}
