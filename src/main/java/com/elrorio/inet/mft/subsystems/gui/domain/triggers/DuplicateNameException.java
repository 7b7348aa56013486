/*
 * Checked exception thrown by TriggerServicePresenter.validateName when a new variable name is
 * already in the list.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

class DuplicateNameException extends Exception{
    DuplicateNameException() {
    }
}
