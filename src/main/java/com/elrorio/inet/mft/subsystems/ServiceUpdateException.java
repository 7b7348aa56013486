/*
 * Subsystem exception carrying only a message, such as the name of the domain whose update failed.
 */
package com.elrorio.inet.mft.subsystems;

public class ServiceUpdateException extends SubsystemException {

    public ServiceUpdateException(String message) {
        super(message);
    }
}
