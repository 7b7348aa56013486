/*
 * Empty marker type passed to the name exception constructors, which do not keep it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

class ReportValidationError {
}
