/*
 * Adapts a UnaryPredicate into a UnaryFunction with a Boolean result, the reverse of
 * UnaryFunctionPredicate.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.functor.UnaryPredicate;

public class UnaryPredicateFunction<V> extends UnaryFunction<V, Boolean> {

    private final UnaryPredicate<? super V> predicate;

    public static <V> UnaryFunction<V,Boolean> unaryPredicate(UnaryPredicate<? super V> predicate) {
        return new UnaryPredicateFunction<V>(predicate);
    }

    public UnaryPredicateFunction(UnaryPredicate<? super V> predicate) {
        this.predicate = predicate;
    }

    @Override
    public Boolean evaluate(V value) {
        // The boolean is boxed, so the result is never null.
        return predicate.evaluate(value);
    }
}
