/*
 * Callbacks a ReceiptPanel uses when done or when copying its receipt.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

public interface ReceiptListener {

    void onReceiptPanelDone(ReceiptPanel panel);

    void copyReceipt(ReceiptPanel panel);
}
