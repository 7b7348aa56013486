/*
 * Receives show, hide and refresh notifications for a ConfigurationView, each passing the panel
 * concerned.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

public interface HcEventHandler {

    void onShow(ConfigurationView hcPanel);

    void onHide(ConfigurationView hcPanel);

    void onRefresh(ConfigurationView hcPanel);
}
