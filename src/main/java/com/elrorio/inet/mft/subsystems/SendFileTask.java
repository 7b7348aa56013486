/*
 * Runnable that uploads one file to a trading partner. It connects the client, uploads, and
 * disconnects whenever the connect has succeeded. Any exception from connect, upload or disconnect
 * goes to the subsystem's logFailure with the partner name and file instead of being thrown.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.filetransfer.FileTransfer;

import java.io.File;

class SendFileTask implements Runnable {

    private final TradingPartnerSubsystem subsystem;
    private final FileTransfer client;
    private final File file;
    private final String partnerName;

    SendFileTask(TradingPartnerSubsystem subsystem, FileTransfer client, File file, String partnerName) {
        this.subsystem = subsystem;
        this.client = client;
        this.file = file;
        this.partnerName = partnerName;
    }

    public void run() {
        try {
            client.connect();
            try {
                client.upload(file);
            } finally {
                client.disconnect();
            }
        } catch (Exception e) {
            subsystem.logFailure(partnerName, file, e);
        }
    }
}
