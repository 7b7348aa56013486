/*
 * Binds AbstractRemoteAction to the ftp protocol and the directory-upload operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpDirUploadAction extends AbstractRemoteAction {

    public FtpDirUploadAction() {
        super("ftp", Operation.DIR_UPLOAD);
    }
}
