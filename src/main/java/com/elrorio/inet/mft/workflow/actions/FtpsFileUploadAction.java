/*
 * Binds AbstractFtpsAction to the file-upload operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsFileUploadAction extends AbstractFtpsAction {

    public FtpsFileUploadAction() {
        super(Operation.FILE_UPLOAD);
    }
}
