/*
 * Error event with a file name, remote and local paths and an int direction. Unlike the other
 * transfer events, it extends EventObject directly and has no accept dispatch.
 */
package com.elrorio.filetransfer;

import java.util.EventObject;

public class FileTransferErrorEvent extends EventObject {

    private final String filename;
    private final String path;
    private final String localPath;
    private final int direction;

    public FileTransferErrorEvent(Object source, String filename, String path, String localPath, int direction) {
        super(source);
        this.filename = filename;
        this.path = path;
        this.localPath = localPath;
        this.direction = direction;
    }

    public String getFilename() {
        return filename;
    }
}
