/*
 * Adapts a no-argument Predicate into a Function<Boolean>, the reverse of FunctionPredicate. The
 * predicate's primitive answer is boxed, so the result is never null.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.Function;
import com.elrorio.util.functor.Predicate;

public class PredicateFunction implements Function<Boolean> {

    private final Predicate predicate;

    public static Function<Boolean> wrap(Predicate predicate) {
        return new PredicateFunction(predicate);
    }

    public PredicateFunction(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public Boolean evaluate() {
        return predicate.evaluate();
    }
}
