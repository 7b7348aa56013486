/*
 * Fixes the first argument of a BinaryFunction, giving a one-argument function of the second; each
 * call evaluates binaryFunction(first, value).
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryFunction;
import com.elrorio.util.functor.UnaryFunction;

public class BindFirstFunction<F, S, R> extends UnaryFunction<S, R> {

    private final BinaryFunction<? super F, ? super S, ? extends R> binaryFunction;
    /**
     * Held by reference for the adapter's whole life and passed again on every call.
     */
    private final F first;

    public BindFirstFunction(BinaryFunction<? super F, ? super S, ? extends R> binaryFunction, F first) {
        this.binaryFunction = binaryFunction;
        this.first = first;
    }

    @Override
    public R evaluate(S value) {
        return binaryFunction.evaluate(first, value);
    }
}
