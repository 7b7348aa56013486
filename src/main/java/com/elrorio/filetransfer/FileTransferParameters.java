/*
 * Holds host, port, account and an ordered list of operations for one session. applyTo sets the
 * port on a transfer, then runs the operations.
 */
package com.elrorio.filetransfer;

import java.util.Arrays;
import java.util.List;

/**
 * Where and as whom a file transfer connects, and the operations applied to it before it connects.
 */
public class FileTransferParameters {

    private final String hostname;
    private final int port;
    private final String username;
    private final String password;
    private final List<FileTransferOperation> operations;

    public FileTransferParameters(String hostname, int port, String username, String password, FileTransferOperation... operations) {
        this.hostname = hostname;
        this.port = port;
        this.username = username;
        this.password = password;
        // Arrays.asList gives a fixed-size list backed by the varargs array. If a caller passes an
        // array it keeps, later changes to that array show up here.
        this.operations = Arrays.asList(operations);
    }

    public String getHostname() {
        return hostname;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Operations run in the order given; one that throws stops the rest, and the port stays set.
     */
    public void applyTo(FileTransfer transfer) throws FileTransferException {
        transfer.setPort(port);
        for (FileTransferOperation operation : operations) {
            operation.applyTo(transfer);
        }
    }
}
