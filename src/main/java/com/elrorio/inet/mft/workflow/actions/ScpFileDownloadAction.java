/*
 * Downloads a remote file over SCP into a local directory, using the server, credentials and paths
 * held by the SSH action base.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.scp.FileService;
import com.elrorio.inet.scp.ScpFileService;

import java.io.File;

public class ScpFileDownloadAction extends AbstractSshAction {

    public ScpFileDownloadAction() {
        super("scp", Operation.FILE_DOWNLOAD);
    }

    @Override
    protected void execute() throws Exception {
        // A port of zero or below falls back to 22.
        ScpFileService scp = new ScpFileService(server, port > 0 ? port : 22, username, password);
        scp.open();
        try {
            scp.readFiles(remoteFile, new File(localDirectory), false, FileService.TransferListener.NULL);
        } finally {
            // The connection is closed in finally, so it is released even when the read throws.
            scp.close();
        }
        resultMessage = String.format("%s on %s: %s", actionType, server, remoteFile);
    }
}
