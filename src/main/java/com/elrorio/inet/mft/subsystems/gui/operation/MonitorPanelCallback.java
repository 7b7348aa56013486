package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * Both signals come from SetDomainDescriptionTask and carry only the task.
 */
public interface MonitorPanelCallback {
    void onAdd(SetDomainDescriptionTask setDomainDescriptionTask);

    void onRemove(SetDomainDescriptionTask setDomainDescriptionTask);
}
