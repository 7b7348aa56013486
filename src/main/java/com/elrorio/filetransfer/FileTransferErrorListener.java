/*
 * Transfer listener that also receives error events through error.
 */
package com.elrorio.filetransfer;

public interface FileTransferErrorListener extends FileTransferListener {

    void error(FileTransferErrorEvent event);
}
