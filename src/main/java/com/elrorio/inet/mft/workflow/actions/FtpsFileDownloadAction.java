/*
 * Binds AbstractFtpsAction to the file-download operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsFileDownloadAction extends AbstractFtpsAction {

    public FtpsFileDownloadAction() {
        super(Operation.FILE_DOWNLOAD);
    }
}
