/*
 * Fixes the second argument of a BinaryFunction, giving a one-argument function of the first; each
 * call evaluates binaryFunction(first, second).
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryFunction;
import com.elrorio.util.functor.UnaryFunction;

public class BindSecondFunction<F, S, R> extends UnaryFunction<F, R> {

    private final BinaryFunction<? super F, ? super S, ? extends R> binaryFunction;
    /**
     * The same stored object is passed on every call.
     */
    private final S second;

    public BindSecondFunction(BinaryFunction<? super F, ? super S, ? extends R> binaryFunction, S second) {
        this.binaryFunction = binaryFunction;
        this.second = second;
    }

    @Override
    public R evaluate(F first) {
        return binaryFunction.evaluate(first, second);
    }
}
