/*
 * Package-private interface with no members, so implementing it adds no obligations.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.datastore;

interface DatastoreMarker {
}
