package com.elrorio.inet.mft.subsystems.gui;

/**
 * This listener used to handle confirm and Cancel button clicks.
 */
public interface ConfirmationListener {

    /**
     * Handles confirmation events.
     *
     * @param dialog from which the event occurs
     */
    void onConfirm(ConnectionDialog dialog);

    /**
     * Handles cancellation events.
     *
     * @param dialog from which the event occurs
     */
    void onCancel(ConnectionDialog dialog);
}
