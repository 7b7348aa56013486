/*
 * Checked exception whose only non-private constructor takes a Marker argument and ignores it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.forms;

class FormException extends Exception {

    private FormException() { }

    FormException(Marker n) {
        this();
    }
}
