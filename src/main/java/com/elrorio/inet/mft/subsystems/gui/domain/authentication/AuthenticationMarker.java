/*
 * Declares a package-private interface with no methods, so it can serve only as a type tag.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

interface AuthenticationMarker {
}
