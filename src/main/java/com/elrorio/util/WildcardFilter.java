/*
 * Filter that accepts exactly the names its wildcard matches; the wildcard is checked for null
 * when the filter is built.
 */
package com.elrorio.util;

public class WildcardFilter implements Filter {

    private final Wildcard wildcard;

    public WildcardFilter(Wildcard wildcard) {
        Assert.notNull(wildcard);
        this.wildcard = wildcard;
    }

    public boolean accept(String name) {
        return wildcard.matches(name);
    }
}
