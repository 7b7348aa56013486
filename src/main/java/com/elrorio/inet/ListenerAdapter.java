package com.elrorio.inet;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Passes a transfer's progress to a listener and a logger, either of which may be absent.
 *
 */
public class ListenerAdapter {

    private final TransferListener listener;
    private final Logger logger;

    public ListenerAdapter(TransferListener listener, Logger logger) {
        this.listener = listener;
        this.logger = logger;
    }

    public void transferred(long bytes) {
        if (listener != null) {
            listener.transferred(bytes);
        }
        if (logger != null) {
            logger.log(Level.FINEST, "{0} bytes transferred", bytes);
        }
    }
}
