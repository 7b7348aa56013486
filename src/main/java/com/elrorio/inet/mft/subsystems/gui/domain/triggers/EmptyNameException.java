/*
 * Checked exception thrown by TriggerServicePresenter.validateName when a new variable name has
 * length zero.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

class EmptyNameException extends Exception{
    EmptyNameException() {
    }
}
