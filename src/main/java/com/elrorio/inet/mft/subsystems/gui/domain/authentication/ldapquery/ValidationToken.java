/*
 * Empty marker class, used only as the parameter type of the missing-field exception constructors.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

class ValidationToken {
}
