/*
 * Subtype of AS2MessageRecord that adds no fields or behavior.
 */
package com.elrorio.inet.mft.subsystems.as2;

public class AS2RequestRecord extends AS2MessageRecord {
}
