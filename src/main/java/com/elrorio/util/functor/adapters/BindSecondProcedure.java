/*
 * Fixes the second argument of a BinaryProcedure, turning it into a UnaryProcedure whose every
 * call runs procedure(value, second) with the stored value last.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryProcedure;
import com.elrorio.util.functor.UnaryProcedure;

public class BindSecondProcedure<F, S> extends UnaryProcedure<F> {

    private final BinaryProcedure<? super F, ? super S> procedure;
    private final S second;

    public BindSecondProcedure(BinaryProcedure<? super F, ? super S> predicate, S second) {
        this.procedure = predicate;
        this.second = second;
    }

    @Override
    public void evaluate(F value) {
        procedure.evaluate(value, second);
    }
}
