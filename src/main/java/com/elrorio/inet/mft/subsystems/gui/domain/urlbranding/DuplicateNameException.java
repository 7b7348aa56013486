/*
 * A checked exception with no message or fields; only its type tells callers what went wrong.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

class DuplicateNameException extends Exception {
}
