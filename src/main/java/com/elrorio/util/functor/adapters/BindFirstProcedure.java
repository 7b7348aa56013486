/*
 * Fixes the first argument of a BinaryProcedure, turning it into a UnaryProcedure whose every call
 * runs procedure(first, value).
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.BinaryProcedure;
import com.elrorio.util.functor.UnaryProcedure;

public class BindFirstProcedure<F, S> extends UnaryProcedure<S> {

    private final BinaryProcedure<? super F, ? super S> procedure;
    private final F first;

    public BindFirstProcedure(BinaryProcedure<? super F, ? super S> predicate, F first) {
        this.procedure = predicate;
        this.first = first;
    }

    @Override
    public void evaluate(S value) {
        procedure.evaluate(first, value);
    }
}
