/*
 * An event type with no state; its class alone identifies the occurrence.
 */
package com.elrorio.inet.mft.events;

public class AS2ReceiptReceivedEvent {
}
