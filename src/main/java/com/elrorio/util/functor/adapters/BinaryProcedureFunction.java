/*
 * Adapts a BinaryProcedure into a BinaryFunction of any result type R, so a side-effecting action
 * can go where a function is expected.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryFunction;
import com.elrorio.util.functor.BinaryProcedure;

public class BinaryProcedureFunction<F, S, R> extends BinaryFunction<F, S, R> {

    private final BinaryProcedure<? super F, ? super S> binaryProcedure;

    public static <F, S, R> BinaryFunction<F,S,R> binaryProcedure(BinaryProcedure<? super F, ? super S> procedure) {
        return new BinaryProcedureFunction<F,S,R>(procedure);
    }

    public BinaryProcedureFunction(BinaryProcedure<? super F,? super S> binaryProcedure) {
        this.binaryProcedure = binaryProcedure;
    }

    @Override
    public R evaluate(F first, S second) {
        binaryProcedure.evaluate(first, second);
        // The procedure produces no value, so every call yields null whatever R is, and callers
        // must not unbox or dereference the result.
        return null;
    }
}
