/*
 * Adapts a UnaryProcedure into a UnaryFunction of any result type R, running the procedure for its
 * side effects.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.functor.UnaryProcedure;

public class UnaryProcedureFunction<V, R> extends UnaryFunction<V, R> {

    private final UnaryProcedure<? super V> procedure;

    public static <V, R> UnaryFunction<V,R> unaryProcedure(UnaryProcedure<? super V> procedure) {
        return new UnaryProcedureFunction<V, R>(procedure);
    }

    public UnaryProcedureFunction(UnaryProcedure<? super V> procedure) {
        this.procedure = procedure;
    }

    @Override
    public R evaluate(V value) {
        procedure.evaluate(value);
        // The procedure gives no value, so every call returns null whatever R is.
        return null;
    }
}
