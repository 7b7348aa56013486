/*
 * Binds AbstractFtpsAction to the regex file-download operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsRegexFileDownloadAction extends AbstractFtpsAction {

    public FtpsRegexFileDownloadAction() {
        super(Operation.REGEX_FILE_DOWNLOAD);
    }
}
