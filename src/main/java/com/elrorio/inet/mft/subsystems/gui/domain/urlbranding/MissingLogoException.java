/*
 * A checked exception that carries nothing but its type.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

class MissingLogoException extends Exception {
}
