/*
 * Binds AbstractFtpsAction to the rename-file operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsRenameFileAction extends AbstractFtpsAction {

    public FtpsRenameFileAction() {
        super(Operation.RENAME_FILE);
    }
}
