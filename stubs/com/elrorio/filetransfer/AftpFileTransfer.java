package com.elrorio.filetransfer;

/**
 * Stand-in for the product's accelerated file transfer (AFTP) client: its protocol is not in this tree and no
 * registry serves it. It keeps the settings of a file transfer and refuses to connect.
 */
public class AftpFileTransfer extends FtpTransfer {

    public AftpFileTransfer(String hostname, String username, String password, int port) {
        super(hostname, username, password, port);
    }

    @Override
    public void connect() throws FileTransferException {
        throw new FileTransferException("AFTP is not available: the accelerated transfer client is not in this build");
    }
}
