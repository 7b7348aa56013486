/*
 * Checked exception declared by ConnectionListener callbacks, with only a default constructor.
 */
package com.elrorio.inet.vfs;

public class ListenerException extends Exception {
}
