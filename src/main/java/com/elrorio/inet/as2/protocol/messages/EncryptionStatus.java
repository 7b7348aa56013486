/*
 * Enum that declares no constants, so no instance of it exists.
 */
package com.elrorio.inet.as2.protocol.messages;

public enum EncryptionStatus {
}
