/*
 * Null-safe equality: two nulls are equal, and otherwise first.equals decides.
 */
package com.elrorio.util.functor;

public class Equal<F, S> extends BinaryPredicate<F, S> {

    @Override
    public boolean evaluate(F first, S second) {
        return first == null ? second == null : first.equals(second);
    }
}
