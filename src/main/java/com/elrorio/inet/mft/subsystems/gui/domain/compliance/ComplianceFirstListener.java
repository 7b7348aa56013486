/*
 * Forwards each action event it receives to applyChanges on the ComplianceStore given at
 * construction, ignoring the event's own contents.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.compliance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComplianceFirstListener implements ActionListener {

    /**
     * The store whose applyChanges runs on every event.
     */
    final ComplianceStore lastListener;

    ComplianceFirstListener(ComplianceStore src) {
        lastListener = src;
    }

    public void actionPerformed(ActionEvent ae) {
        lastListener.applyChanges();
    }
}
