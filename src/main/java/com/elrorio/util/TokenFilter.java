/*
 * Predicate over Token; ALL accepts every token.
 */
package com.elrorio.util;

public interface TokenFilter {

    TokenFilter ALL = new TokenFilter() {
        public boolean accepts(Token token) {
            return true;
        }
    };

    boolean accepts(Token token);

}
