package com.elrorio;

import com.elrorio.filetransfer.FileTransferException;

import java.io.File;

/**
 * A connection to a file server which gives each transfer worker a client of its own.
 */
public interface ClientConnector {

    ClientConnector createClient() throws FileTransferException;

    void setPassive(boolean passive);

    void transfer(Object item, File baseDir, int transferType) throws FileTransferException;
}
