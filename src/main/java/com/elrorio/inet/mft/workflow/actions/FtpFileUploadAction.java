/*
 * Binds AbstractRemoteAction to the ftp protocol and the file-upload operation.
 */
package com.elrorio.inet.mft.workflow.actions;

public class FtpFileUploadAction extends AbstractRemoteAction {

    public FtpFileUploadAction() {
        super("ftp", Operation.FILE_UPLOAD);
    }
}
