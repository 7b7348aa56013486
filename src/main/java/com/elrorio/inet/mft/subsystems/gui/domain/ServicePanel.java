/*
 * Declares a titled, described component together with apply and reload notifications.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import javax.swing.JComponent;

public interface ServicePanel {

    String getTitle();

    String getDescription();

    JComponent getComponent();

    void notifyApply();

    void notifyReload();
}
