package com.elrorio.util.functor;

public abstract class BinaryProcedure<F, S> {

    public abstract void evaluate(F first, S second);
}
