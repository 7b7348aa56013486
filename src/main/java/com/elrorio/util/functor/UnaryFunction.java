/*
 * Base for one-argument functions that can be composed. then builds a Chain that applies this
 * function first and the given function to its result.
 */
package com.elrorio.util.functor;

public abstract class UnaryFunction<A, R> {

    public static boolean shortCircuit;

    public abstract R evaluate(A value);

    public <X> UnaryFunction<A, X> then(UnaryFunction<? super R, ? extends X> function) {
        return new Chain<A, R, X>(this, function);
    }

    public static class Chain<A, M, R> extends UnaryFunction<A, R> {

        private final UnaryFunction<? super A, ? extends M> first;
        private final UnaryFunction<? super M, ? extends R> second;

        /**
         * The constructor is private, so chains come only from then.
         */
        private Chain(UnaryFunction<? super A, ? extends M> first, UnaryFunction<? super M, ? extends R> second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public R evaluate(A value) {
            // e.g. StringMapper followed by a length function maps " ab " to 2.
            return second.evaluate(first.evaluate(value));
        }
    }

}
