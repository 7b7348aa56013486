/*
 * Forwards each action event it receives to revertChanges on the ComplianceStore given at
 * construction, ignoring the event's own contents.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.compliance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComplianceSecondListener implements ActionListener {

    /**
     * The store whose revertChanges runs on every event.
     */
    final ComplianceStore lastListener;

    ComplianceSecondListener(ComplianceStore src) {
        lastListener = src;
    }

    public void actionPerformed(ActionEvent ae) {
        lastListener.revertChanges();
    }
}
