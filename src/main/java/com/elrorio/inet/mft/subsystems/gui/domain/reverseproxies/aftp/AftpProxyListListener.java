package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

/**
 * The AFTP form of the dialog that adds a reverse proxy.
 */
public class AftpProxyListListener extends AftpReverseProxyView {

    public AftpProxyListListener(ClipboardContextMenu clipboard) {
        super(null);
        clipboard.install(nameField);
        clipboard.install(hostField);
        clipboard.install(usernameField);
        clipboard.install(directoryField);
    }
}
