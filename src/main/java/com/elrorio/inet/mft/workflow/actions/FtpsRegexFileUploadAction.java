/*
 * Binds AbstractFtpsAction to the regex file-upload operation, fixing which Operation it runs.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpsRegexFileUploadAction extends AbstractFtpsAction {

    public FtpsRegexFileUploadAction() {
        super(Operation.REGEX_FILE_UPLOAD);
    }
}
