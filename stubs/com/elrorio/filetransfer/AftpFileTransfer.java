package com.elrorio.filetransfer;

import java.security.KeyStore;

/**
 * Stand-in for the product's accelerated file transfer (AFTP) client: its protocol is not in this tree and no
 * registry serves it. It keeps the settings of a file transfer and refuses to connect.
 */
public class AftpFileTransfer extends FtpTransfer {

    private KeyStore keyStore;
    private String keyStorePassword;

    public AftpFileTransfer(String hostname, String username, String password, int port) {
        super(hostname, username, password, port);
    }

    @Override
    public void connect() throws FileTransferException {
        throw new FileTransferException("AFTP is not available: the accelerated transfer client is not in this build");
    }

    public void setKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    public void setKeyStorePassword(String keyStorePassword) {
        this.keyStorePassword = keyStorePassword;
    }
}
