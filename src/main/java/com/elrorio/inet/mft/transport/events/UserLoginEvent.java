/*
 * Declares an event type that carries no data.
 */
package com.elrorio.inet.mft.transport.events;

public class UserLoginEvent {
}
