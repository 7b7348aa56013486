package com.elrorio.inet.mft;

import com.elrorio.filetransfer.FileTransfer;

/**
 * Asks a domain for the file transfer to one of its trading partners, not yet connected.
 */
public class TradingPartnerTransferRequest {

    private final String partnerName;
    private FileTransfer transfer;

    public TradingPartnerTransferRequest(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public FileTransfer transfer() {
        return transfer;
    }

    public void transfer(FileTransfer transfer) {
        this.transfer = transfer;
    }
}
