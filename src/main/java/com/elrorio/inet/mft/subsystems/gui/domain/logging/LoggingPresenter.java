package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

/**
 * The log tab of a domain's statistics window.
 */
public class LoggingPresenter extends PagedTextView {

    public LoggingPresenter(ClipboardContextMenu contextMenu) {
    }
}
