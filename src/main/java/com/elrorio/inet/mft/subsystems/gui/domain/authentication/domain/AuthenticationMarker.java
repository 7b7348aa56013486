/*
 * Declares an empty package-private interface with no members and no behavior.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.domain;

interface AuthenticationMarker {
}
