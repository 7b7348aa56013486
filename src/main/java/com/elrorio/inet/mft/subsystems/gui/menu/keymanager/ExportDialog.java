package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import java.awt.Component;

/**
 * Asks whether to show a client certificate as a certificate or as its public key.
 */
public class ExportDialog extends ViewModeDialog {

    public ExportDialog(Component parent) {
        super(parent);
    }

    public void show(final ExportListener listener) {
        show(new ViewModeDialogListener() {
            public void onViewModeSelected(ViewModeDialog panel) {
                listener.onExportRequested(ExportDialog.this);
            }

            public void onViewModeCancelled(ViewModeDialog panel) {
                listener.onExportCancelled(ExportDialog.this);
            }
        });
    }

    public boolean isConfirmed() {
        return isCertificateSelected();
    }
}
