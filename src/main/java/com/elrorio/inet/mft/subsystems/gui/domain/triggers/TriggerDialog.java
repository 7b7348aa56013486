/*
 * Something that can be closed from trigger editing code.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

public interface TriggerDialog {
    void close();
}
