/*
 * Builds a Filter from a wildcard string, and may fail with ChainedException.
 */
package com.elrorio.util;

public interface FilterFactory {

    Filter create(String wildcard) throws ChainedException;
}
