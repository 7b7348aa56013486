/*
 * Checked exception that ContactAddPresenter throws when the form's name field is empty.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

class MissingNameException extends Exception {

}
