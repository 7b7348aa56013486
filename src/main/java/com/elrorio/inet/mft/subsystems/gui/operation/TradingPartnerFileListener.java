package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * An object that listens for events of a {@code StartLogSearchTask}.
 *
 */
public interface TradingPartnerFileListener {

    /**
     * @param task     the task performing the operation
     * @param fileName file name
     */
    void onFileSent(StartLogSearchTask task, String fileName);

    /**
     * @param task the task performing the operation
     */
    void onFileSendFailed(StartLogSearchTask task);
}
