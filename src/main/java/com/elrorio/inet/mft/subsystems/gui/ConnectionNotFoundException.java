/*
 * A ConnectionStoreException with no message or cause of its own.
 */
package com.elrorio.inet.mft.subsystems.gui;

public class ConnectionNotFoundException extends ConnectionStoreException {
}
