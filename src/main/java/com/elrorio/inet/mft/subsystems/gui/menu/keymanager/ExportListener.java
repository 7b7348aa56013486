/*
 * Told whether an ExportDialog's choice was made or cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface ExportListener {

    void onExportRequested(ExportDialog source);

    void onExportCancelled(ExportDialog source);
}
