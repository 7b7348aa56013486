/*
 * Single callback the drop zone message classes call after a warning.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

public interface DomainView {
    void refresh();
}
