/*
 * Receives requests to browse keys and the name, company and URL for adding or updating a partner.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp;

public interface PanelHItemListener {

    void browseKeys();

    void addPartner(String name, String company, String url);

    void updatePartner(String name, String company, String url);
}
