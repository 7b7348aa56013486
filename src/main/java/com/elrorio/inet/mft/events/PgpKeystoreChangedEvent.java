/*
 * An event type with no fields or methods; only its class carries meaning.
 */
package com.elrorio.inet.mft.events;

public class PgpKeystoreChangedEvent {
}
