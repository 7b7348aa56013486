/*
 * Checked exception that ContactEditPresenter throws when the email field is empty or fails
 * address validation.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

class InvalidEditEmailException extends Exception {

}
