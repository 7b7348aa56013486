/*
 * Declares one operation that takes names as varargs and returns an array of names.
 */
package com.elrorio.inet.mft.subsystems.gui;

public interface NameFilter {

    String[] filterNames(String... names);
}
