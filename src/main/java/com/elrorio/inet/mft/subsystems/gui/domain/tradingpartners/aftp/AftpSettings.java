/*
 * Contract for the AFTP settings form: PartnerForm plus an owner for callbacks, reset to defaults,
 * loading host certificate aliases, and setters and getters for the connection values, with port
 * and timeout as ints.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerForm;

public interface AftpSettings extends PartnerForm {

    void setOwner(PanelHItemListener owner);

    void reset();

    void setHostCertificateAliases(String[] aliases);

    void setHost(String host);

    void setPort(int port);

    void setConnectionTimeout(int timeout);

    void setUsername(String username);

    void setPassword(String password);

    void setHostKeyAlias(String alias);

    String getHostKeys();

    int getPort();

    String getUsername();

    String getPassword();

    int getConnectionTimeout();

    String getHostKeyAlias();

    String getHostKeyProvider();
}
