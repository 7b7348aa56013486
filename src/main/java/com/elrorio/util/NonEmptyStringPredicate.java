/*
 * Accepts strings with at least one character; a null argument throws NullPointerException.
 */
package com.elrorio.util;

import com.elrorio.util.functor.UnaryPredicate;

public class NonEmptyStringPredicate extends UnaryPredicate<String> {
    @Override
    public boolean evaluate(String str) {
        return str.length() > 0;
    }
}
