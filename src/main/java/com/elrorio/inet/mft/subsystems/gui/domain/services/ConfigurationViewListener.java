/*
 * Callbacks that the SFTP ConfigurationView forwards its populate, save and reload requests to.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

public interface ConfigurationViewListener {

    void populate(ConfigurationView view);

    void save(ConfigurationView view);

    void reloadView(ConfigurationView view);
}
