/*
 * Checked exception that ContactAddPresenter throws when the email field is empty or fails address
 * validation.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

class InvalidEmailException extends Exception {

}
