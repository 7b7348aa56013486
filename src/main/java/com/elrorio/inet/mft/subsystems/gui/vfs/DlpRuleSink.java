/*
 * Receives either one data loss prevention entry or a rejection without one.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.DataLossPrevention;

public interface DlpRuleSink {
    void accept(DataLossPrevention.Entry entry);
    void reject();
}
