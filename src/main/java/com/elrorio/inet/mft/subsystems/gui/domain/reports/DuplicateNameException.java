/*
 * Checked exception for a report name that is already in use; callers tell it apart from other
 * failures only by its type.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

class DuplicateNameException extends Exception {

    private DuplicateNameException() {
    }

    DuplicateNameException(ReportValidationError error) {
        this();
    }
}
