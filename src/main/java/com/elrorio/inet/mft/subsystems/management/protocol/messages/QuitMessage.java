/*
 * A message with no fields; it carries meaning only through its type.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class QuitMessage extends Message {
}
