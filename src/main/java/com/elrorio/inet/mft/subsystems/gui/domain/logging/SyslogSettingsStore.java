package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

/**
 * The syslog tab of a domain's window.
 */
public class SyslogSettingsStore extends SyslogSettingsView {

    public SyslogSettingsStore(ClipboardContextMenu menu) {
        super(menu);
    }
}
