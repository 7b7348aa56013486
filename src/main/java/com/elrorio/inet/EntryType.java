/*
 * Kind of listing entry. Its ordinal is sent as one byte, so reordering the constants changes the
 * wire format.
 */
package com.elrorio.inet;

public enum EntryType {
    FILE,
    DIRECTORY
}
