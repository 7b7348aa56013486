/*
 * Gives access to a form's name, host and Swing component, and fills it with given values or
 * defaults.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

import javax.swing.JComponent;

public interface PartnerForm {

    String getName();

    String getHost();

    JComponent getComponent();

    void applyValues(String newName, String newCompany, String newUrl);

    void applyDefaults(String domainName, String company, String url);
}
