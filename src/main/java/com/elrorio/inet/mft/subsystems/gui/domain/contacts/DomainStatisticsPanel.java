/*
 * A contacts panel listener that also receives selection changes.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

public interface DomainStatisticsPanel extends ContactsPanelListener {
    void onSelectionChanged();
}
