/*
 * Checked exception signalling a duplicate name, built from a Marker.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

class DuplicateNameException extends Exception {

    DuplicateNameException(Marker marker) {
    }
}
