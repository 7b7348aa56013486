/*
 * Checked exception for configuration failures, with or without a message.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

class ConfigurationException extends Exception {

    ConfigurationException() {}

    ConfigurationException(String message) {
        super(message);
    }

}
