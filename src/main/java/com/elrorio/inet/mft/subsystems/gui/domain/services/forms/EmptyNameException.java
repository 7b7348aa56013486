/*
 * Checked exception signalling an empty name, built from a Marker.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

class EmptyNameException extends Exception {

    EmptyNameException(Marker marker) {
    }
}
