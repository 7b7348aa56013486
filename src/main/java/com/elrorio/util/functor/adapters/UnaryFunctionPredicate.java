/*
 * Adapts a one-argument Boolean function into a UnaryPredicate. The wildcard lets a function over
 * any supertype of V serve.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.functor.UnaryPredicate;

public class UnaryFunctionPredicate<V> extends UnaryPredicate<V> {

    private final UnaryFunction<? super V, Boolean> function;

    public static <V> UnaryPredicate<V> unaryFunction(UnaryFunction<? super V,Boolean> function) {
        return new UnaryFunctionPredicate<V>(function);
    }

    public UnaryFunctionPredicate(UnaryFunction<? super V, Boolean> function) {
        this.function = function;
    }

    @Override
    public boolean evaluate(V value) {
        // A null Boolean from the function throws NullPointerException when it is unboxed.
        return function.evaluate(value);
    }
}
