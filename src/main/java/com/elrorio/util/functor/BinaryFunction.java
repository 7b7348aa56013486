/*
 * Abstract two-argument function from an F and an S to a result R.
 */
package com.elrorio.util.functor;

public abstract class BinaryFunction<F, S, R> {

    public abstract R evaluate(F first, S second);
}
