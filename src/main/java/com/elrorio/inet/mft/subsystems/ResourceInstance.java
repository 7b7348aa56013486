package com.elrorio.inet.mft.subsystems;

import com.elrorio.filetransfer.FileTransfer;

/**
 * A running instance of a resource.
 */
public interface ResourceInstance {

    /**
     * An interface constant is implicitly static and final, so it is always false.
     */
    boolean IS_UNIX = false;

    FileTransfer getFileTransfer();

    // closes the instance's connection: the pool does not lend it again
    void invalidate();

    void stop();
}
