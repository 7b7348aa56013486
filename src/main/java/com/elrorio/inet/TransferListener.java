package com.elrorio.inet;

/**
 * Receives the progress of a remote file transfer.
 *
 */
public interface TransferListener {

    void transferred(long bytes);
}
