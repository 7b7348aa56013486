/*
 * Binds AbstractFtpsAction to the create-directory operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsCreateDirectoryAction extends AbstractFtpsAction {

    public FtpsCreateDirectoryAction() {
        super(Operation.CREATE_DIRECTORY);
    }
}
