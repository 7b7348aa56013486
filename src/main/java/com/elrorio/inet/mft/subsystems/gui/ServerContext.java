/*
 * Declares a getter and a matching setter for one ManagementAccessServiceConfiguration, so callers
 * can read it and replace it.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;

public interface ServerContext {

    ManagementAccessServiceConfiguration getManagementAccessConfiguration();

    void setManagementAccessConfiguration(ManagementAccessServiceConfiguration configuration);
}
