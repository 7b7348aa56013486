package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

/**
 * The log tab of a domain's window: the domain's log as the server sends it, a page at a time.
 */
public class ServerLogStore extends LoggingPresenter {

    public ServerLogStore(ClipboardContextMenu contextMenu) {
        super(contextMenu);
    }
}
