/*
 * Turns bytes into text and parses such text back into bytes.
 */
package com.elrorio.util;

public interface ByteFormatter {

    String format(byte[] bytes);

    byte[] parse(String str);
}
