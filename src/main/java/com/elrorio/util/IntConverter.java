package com.elrorio.util;

/**
 * Writes int values into byte arrays.
 */
public interface IntConverter {

    void writeInt(int value, byte[] data, int offset);
}
