/*
 * Binds AbstractFtpsAction to the delete-directory operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsDeleteDirectoryAction extends AbstractFtpsAction {

    public FtpsDeleteDirectoryAction() {
        super(Operation.DELETE_DIRECTORY);
    }
}
