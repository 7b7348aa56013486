/*
 * Callbacks through which a step reports back to the wizard that opened it.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

public interface StepListener{
    void advance(StepEvent e);
    void retreat(StepEvent e);
}
