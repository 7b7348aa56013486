package com.elrorio.inet.mft.subsystems.gui.menu.connect;

/**
 * Callbacks fired from the connect dialog.
 */
public interface ConnectionSelectorListener {

    /**
     * Fired to manage connections.
     *
     * @param dialog connect dialog
     */
    void onManage(ConnectDialog dialog);

    /**
     * Fired to connect.
     *
     * @param dialog connect dialog
     */
    public void onConnect(ConnectDialog dialog);

    /**
     * Fired to cancel.
     *
     * @param dialog connect dialog
     */
    public void onCancel(ConnectDialog dialog);
}
