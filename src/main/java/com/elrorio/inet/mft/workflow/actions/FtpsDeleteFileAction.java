/*
 * Binds AbstractFtpsAction to the delete-file operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsDeleteFileAction extends AbstractFtpsAction {

    public FtpsDeleteFileAction() {
        super(Operation.DELETE_FILE);
    }
}
