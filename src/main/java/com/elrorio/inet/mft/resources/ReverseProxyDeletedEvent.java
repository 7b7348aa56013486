/*
 * Event type with no fields or methods; it carries no data.
 */
package com.elrorio.inet.mft.resources;

public class ReverseProxyDeletedEvent {
}
