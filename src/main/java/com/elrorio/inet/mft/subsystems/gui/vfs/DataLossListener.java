/*
 * Receives a data loss panel's outcome: the changed list of DLP rule entries, or a cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.DataLossPrevention;

import java.util.List;

public interface DataLossListener {
    void onDlpRulesChanged(DataLossPanel dataLossPanel, List<DataLossPrevention.Entry> entries);
    void onDlpCancelled(DataLossPanel dataLossPanel);
}
