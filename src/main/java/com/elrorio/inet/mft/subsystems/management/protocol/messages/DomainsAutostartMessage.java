/*
 * Reply to GetDomainsAutostartMessage carrying the DomainsAutoStart settings object that the
 * service's getDomainsAutostart returns.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.DomainsAutoStart;

public class DomainsAutostartMessage extends Message {

    private final DomainsAutoStart autostart;

    public DomainsAutostartMessage(DomainsAutoStart autostart) {
        this.autostart = autostart;
    }

    public DomainsAutoStart getAutostart() {
        return autostart;
    }
}
