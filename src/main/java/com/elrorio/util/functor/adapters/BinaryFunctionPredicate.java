/*
 * Adapts a two-argument function with a Boolean result into a BinaryPredicate, so code that
 * expects a predicate can reuse the function. Each evaluate passes both arguments straight through
 * and returns the function's answer.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryFunction;
import com.elrorio.util.functor.BinaryPredicate;

public class BinaryFunctionPredicate<F,S> extends BinaryPredicate<F,S> {

    private final BinaryFunction<? super F, ? super S, Boolean> binaryFunction;

    /**
     * Returns the base predicate type, so callers need not name this adapter class.
     */
    public static <F,S> BinaryPredicate<F,S> binaryFunction(BinaryFunction<? super F, ? super S, Boolean> function) {
        return new BinaryFunctionPredicate<F, S>(function);
    }

    public BinaryFunctionPredicate(BinaryFunction<? super F, ? super S, Boolean> binaryFunction) {
        this.binaryFunction = binaryFunction;
    }

    @Override
    public boolean evaluate(F first, S second) {
        // The Boolean is unboxed on return, so a function that yields null makes evaluate throw
        // NullPointerException.
        Boolean result = binaryFunction.evaluate(first, second);
        return result;
    }
}
