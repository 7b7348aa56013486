/*
 * A checked exception with no fields or message of its own; callers tell cases apart by its type
 * alone.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

class EmptyNameException extends Exception {
}
