/*
 * Declares the public enum of AS2 message statuses, with no constants.
 */
package com.elrorio.inet.mft.subsystems.as2;

public enum MessageStatus {
}
