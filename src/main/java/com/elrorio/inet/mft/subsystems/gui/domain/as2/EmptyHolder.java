/*
 * Declares a package-private class that has no members at all.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

class EmptyHolder {

}
