/*
 * Declares a single refresh callback for a view.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

public interface EditDomainView {
    void refresh();
}
