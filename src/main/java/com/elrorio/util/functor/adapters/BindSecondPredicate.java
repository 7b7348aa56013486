/*
 * Fixes the second argument of a BinaryPredicate, so the tested value becomes the first argument.
 * InstanceOfPredicate builds on it.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryPredicate;
import com.elrorio.util.functor.UnaryPredicate;

public class BindSecondPredicate<F, S> extends UnaryPredicate<F> {

    private final BinaryPredicate<? super F, ? super S> predicate;
    private final S second;

    public BindSecondPredicate(BinaryPredicate<? super F, ? super S> predicate, S second) {
        this.predicate = predicate;
        this.second = second;
    }

    @Override
    public boolean evaluate(F value) {
        // The order is the reverse of BindFirstPredicate: the tested value goes first and the
        // bound value second.
        return predicate.evaluate(value, second);
    }
}
