/*
 * Declares no methods; implementing it only gives a class this type.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

interface UserMarker {
}
