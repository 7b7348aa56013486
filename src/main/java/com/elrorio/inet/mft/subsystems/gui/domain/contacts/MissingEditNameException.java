/*
 * Checked exception that ContactEditPresenter throws when the form's name field is empty.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.contacts;

class MissingEditNameException extends Exception {

}
