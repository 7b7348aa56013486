/*
 * Callbacks fired when the message info panel is shown or hidden.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

public interface RecordListener {
    void onPanelShown(MessageInfoPanel infoPanel);
    void onPanelHidden(MessageInfoPanel infoPanel);
}
