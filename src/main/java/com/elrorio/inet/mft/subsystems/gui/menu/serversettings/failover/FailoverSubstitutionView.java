/*
 * Holds only the parent component it was built with.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import java.awt.Component;

public class FailoverSubstitutionView {

    private final Component parent;

    public FailoverSubstitutionView(Component parent) {
        this.parent = parent;
    }
}
