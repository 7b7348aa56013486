package com.elrorio.filetransfer;

/**
 * FTPS transfer over implicit TLS: the session is secured from the first byte, on port 990 by default.
 */
public class FtpsImplicitTransfer extends FtpsTransfer {

    public FtpsImplicitTransfer(String hostname, String username, String password) {
        super(hostname, username, password, 990);
    }

    @Override
    public void connect() throws FileTransferException {
        connect(false);
    }
}
