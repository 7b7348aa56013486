/*
 * Event type with no fields or methods.
 */
package com.elrorio.inet.mft.security;

public class IPBlockedEvent {
}
