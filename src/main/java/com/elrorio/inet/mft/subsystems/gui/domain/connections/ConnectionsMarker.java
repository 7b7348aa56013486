/*
 * An empty package-private interface with no methods, usable only as a type tag.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.connections;

interface ConnectionsMarker {

}
