/*
 * Adapts a BinaryPredicate into a BinaryFunction with a Boolean result, so a predicate can go
 * where a function is expected; this is the reverse of BinaryFunctionPredicate.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryFunction;
import com.elrorio.util.functor.BinaryPredicate;

public class BinaryPredicateFunction<F, S> extends BinaryFunction<F, S, Boolean> {

    private final BinaryPredicate<? super F, ? super S> binaryPredicate;

    public static <F, S> BinaryFunction<F,S, Boolean> binaryPredicate(BinaryPredicate<? super F, ? super S> predicate) {
        return new BinaryPredicateFunction<F, S>(predicate);
    }

    public BinaryPredicateFunction(BinaryPredicate<? super F, ? super S> binaryPredicate) {
        this.binaryPredicate = binaryPredicate;
    }

    @Override
    public Boolean evaluate(F first, S second) {
        // The primitive answer is boxed, so the result is never null.
        return binaryPredicate.evaluate(first, second);
    }
}
