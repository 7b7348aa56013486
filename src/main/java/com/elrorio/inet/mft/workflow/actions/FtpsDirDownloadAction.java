/*
 * Binds AbstractFtpsAction to the directory-download operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsDirDownloadAction extends AbstractFtpsAction {

    public FtpsDirDownloadAction() {
        super(Operation.DIR_DOWNLOAD);
    }
}
