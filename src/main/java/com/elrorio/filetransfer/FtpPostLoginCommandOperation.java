package com.elrorio.filetransfer;

import com.elrorio.util.Checks;

/**
 * This file transfer operation can be used to issue FTP commands. The operation
 * is applicable to both FTP and FTPS transfers. Other transfer protocols will ignore
 * this operation.
 */
public class FtpPostLoginCommandOperation implements FileTransferOperation {

    private final String command;


    /**
     * @param command any supported FTP command.
     */
    public FtpPostLoginCommandOperation(String command) {
        Checks.notNull(command);
        this.command = command;
    }


    @Override
    public void applyTo(FileTransfer transfer) throws FileTransferException {
        if (transfer instanceof FtpTransfer) {
            ((FtpTransfer)transfer).issueCommand(command);
        } else if (transfer instanceof FtpsTransfer) {
            ((FtpsTransfer)transfer).issueCommand(command);
        }
    }


    @Override
    public String toString() {
        return "" + command + '\'' +
                '}';
    }
}
