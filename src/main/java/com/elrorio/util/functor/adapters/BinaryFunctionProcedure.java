/*
 * Adapts a two-argument Boolean function into a BinaryProcedure, which runs the function only for
 * its side effects.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryFunction;
import com.elrorio.util.functor.BinaryProcedure;

public class BinaryFunctionProcedure<F,S> extends BinaryProcedure<F,S> {

    private final BinaryFunction<? super F, ? super S, Boolean> binaryFunction;

    /**
     * Returns the base procedure type, so callers need not name this adapter class.
     */
    public static <F,S> BinaryProcedure<F,S> binaryFunction(BinaryFunction<? super F, ? super S, Boolean> function) {
        return new BinaryFunctionProcedure<F, S>(function);
    }

    public BinaryFunctionProcedure(BinaryFunction<? super F, ? super S, Boolean> binaryFunction) {
        this.binaryFunction = binaryFunction;
    }

    @Override
    public void evaluate(F first, S second) {
        // The function's Boolean result is discarded, but any exception the function throws still
        // reaches the caller.
        binaryFunction.evaluate(first, second);
    }
}
