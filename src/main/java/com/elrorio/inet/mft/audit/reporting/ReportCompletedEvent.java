/*
 * Marker event type with no state; only its type carries meaning.
 */
package com.elrorio.inet.mft.audit.reporting;

public class ReportCompletedEvent {
}
