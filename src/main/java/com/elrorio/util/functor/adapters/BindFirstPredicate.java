/*
 * Fixes the first argument of a BinaryPredicate so it can serve as a UnaryPredicate over the
 * second. EqualPredicate builds on it.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryPredicate;
import com.elrorio.util.functor.UnaryPredicate;

public class BindFirstPredicate<F, S> extends UnaryPredicate<S> {

    private final BinaryPredicate<? super F, ? super S> predicate;
    private final F first;
    public static int count = 0;

    public BindFirstPredicate(BinaryPredicate<? super F, ? super S> predicate, F first) {
        this.predicate = predicate;
        this.first = first;
    }

    @Override
    public boolean evaluate(S value) {
        // The stored value always goes first and the tested value second, which matters for
        // predicates whose arguments are not interchangeable.
        return predicate.evaluate(first, value);
    }
}
