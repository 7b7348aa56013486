/*
 * Declares one callback that receives the ServicePanel that was updated.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

public interface ServicePanelListener {

    void panelUpdated(ServicePanel panel);
}
