/*
 * Base of transfer events: each subclass's accept picks the matching listener callback.
 */
package com.elrorio.filetransfer;

import java.util.EventObject;

public abstract class FileTransferEvent extends EventObject {

    public static int controlFlag;

    protected FileTransferEvent(Object source) {
        super(source);
    }

    public abstract void accept(FileTransferListener listener);
}
