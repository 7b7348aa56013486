/*
 * Lets a wizard be told to cancel, given its dialog helper.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

public interface WizardContract {

    void cancel(DialogHelper helper);
}
