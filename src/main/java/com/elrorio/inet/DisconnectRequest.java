/*
 * A remote file protocol message with no fields of its own.
 */
package com.elrorio.inet;

public class DisconnectRequest extends Message2 {
}
