package com.elrorio.filetransfer;

/**
 * This file transfer operation controls whether FTP transfers will be performed in
 * active or passive modes.
 */
public class FtpPassiveModeOperation implements FileTransferOperation {

    private final boolean passive;


    public FtpPassiveModeOperation(boolean passive) {
        this.passive = passive;
    }


    @Override
    public void applyTo(FileTransfer transfer) throws FileTransferException {
        transfer.setPassive(passive);
    }


    @Override
    public String toString() {
        return "" + passive + '}';
    }
}
