/*
 * Checked exception thrown when a report name is empty after trimming.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

class EmptyNameException extends Exception {

    private EmptyNameException() {
    }

    EmptyNameException(ReportValidationError error) {
        this();
    }
}
