/*
 * Builds a WildcardFilter from a pattern and wraps any exception from construction in a
 * ChainedException.
 */
package com.elrorio.util;

public class FilterFactory2 implements FilterFactory {
    public Filter create(String wildcard) throws ChainedException {
        try {
            return new WildcardFilter(new Wildcard(wildcard));
        } catch (Exception e) {
            throw new ChainedException(e);
        }
    }
}
