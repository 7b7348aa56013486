/*
 * Binds AbstractFtpsAction to the directory-upload operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsDirUploadAction extends AbstractFtpsAction {

    public FtpsDirUploadAction() {
        super(Operation.DIR_UPLOAD);
    }
}
