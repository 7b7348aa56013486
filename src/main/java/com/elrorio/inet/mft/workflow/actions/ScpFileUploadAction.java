/*
 * Uploads one local file over SCP into a remote directory, sending the file's name and size ahead
 * of its content.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.scp.FileService;
import com.elrorio.inet.scp.ScpFileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ScpFileUploadAction extends AbstractSshAction {

    public ScpFileUploadAction() {
        super("scp", Operation.FILE_UPLOAD);
    }

    @Override
    protected void execute() throws Exception {
        File file = new File(localFile);
        ScpFileService scp = new ScpFileService(server, port > 0 ? port : 22, username, password);
        // The local file is opened before the connection, and the try closes the stream even when
        // the write fails.
        try (InputStream in = new FileInputStream(file)) {
            scp.open();
            // Only the last name part is sent, so /data/a.csv arrives as a.csv, and an empty
            // remote directory is sent as the current directory ".".
            scp.writeFile(in, file.getName(), remoteDirectory.length() == 0 ? "." : remoteDirectory, file.length(), null,
                    FileService.TransferListener.NULL);
        } finally {
            scp.close();
        }
        resultMessage = String.format("%s on %s: %s", actionType, server, file.getName());
    }
}
