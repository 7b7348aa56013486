/*
 * Adapts a no-argument Function with a Boolean result into a Predicate that returns whatever the
 * function yields.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.Function;
import com.elrorio.util.functor.Predicate;

public class FunctionPredicate extends Predicate {

    private final Function<Boolean> function;

    public static Predicate function(Function<Boolean> function) {
        return new FunctionPredicate(function);
    }

    public FunctionPredicate(Function<Boolean> function) {
        this.function = function;
    }

    @Override
    public boolean evaluate() {
        // Unboxing here means a null result from the function throws NullPointerException.
        return function.evaluate();
    }
}
