/*
 * Adapts a one-argument Boolean function into a UnaryProcedure that calls the function only for
 * its side effects.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.functor.UnaryProcedure;

public class UnaryFunctionProcedure<V> extends UnaryProcedure<V> {

    private final UnaryFunction<? super V, Boolean> function;

    public static <V> UnaryProcedure<V> unaryFunction(UnaryFunction<? super V,Boolean> function) {
        return new UnaryFunctionProcedure<V>(function);
    }

    public UnaryFunctionProcedure(UnaryFunction<? super V, Boolean> function) {
        this.function = function;
    }

    @Override
    public void evaluate(V value) {
        // The returned Boolean is ignored, so a null result causes no error here.
        function.evaluate(value);
    }
}
